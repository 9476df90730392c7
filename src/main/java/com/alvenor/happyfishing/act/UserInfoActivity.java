/*
 * Shows the logged-in user's profile and lets them replace their avatar. Taps on the rows first
 * check the login flag and open the login action if it is not set. The avatar flow goes from a
 * full-screen popup to either the camera, followed by a crop request, or a gallery pick with crop;
 * both end in the PICK branch of onActivityResult. There the bitmap is saved as temp.jpg in
 * internal storage, shown, and uploaded on a background thread as a multipart POST carrying the
 * user's token. The server's status picks the toast, and on success the returned image path is
 * stored in APPVAR.userInfo. initData runs from both initView and onStart and closes this screen
 * in favour of login when no user is logged in.
 */
package com.alvenor.happyfishing.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {

    private LinearLayout lin_nickname, lin_phone, lin_vip, lin_headimg, lin_status;
    private TextView title, date, nickname, phone, date_after;
    private ImageView left;
    private RoundImageView img_user;
    /**
     * Request codes for startActivityForResult. The camera result is passed on to a crop request
     * that reuses PICK, so both avatar paths finish in the same branch.
     */
    private final int CAMERA = 100;
    private final int PICK = 200;
    /**
     * Set by getCamera and read back in the CAMERA branch of onActivityResult to tell the crop
     * screen which image to use.
     */
    private Uri fUri;
    private File imgFile;
    private PopupWindow pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        initView();
    }

    public void onClick(View v) {
        // This check runs before the switch, so while logged out every tap, the back arrow
        // included, opens the login screen instead.
        if (!APPVAR.isLogin) {
            Intent it = new Intent();
            it.setAction("com.alvenor.happyfishing.act.LOGIN");
            startActivity(it);
            return;
        }
        switch (v.getId()) {
            case R.id.lin_userinfo_nickname:
                Intent it = new Intent();
                it.setAction("com.alvenor.happyfishing.act.NICKNAME");
                startActivity(it);
                break;
            case R.id.lin_userinfo_userphone:
                Intent in = new Intent();
                in.setAction("com.alvenor.happyfishing.act.PHONE");
                startActivity(in);
                break;
            case R.id.img_title_layout_back:
                finish();
                break;
            case R.id.lin_userinfo_img:
                dialog();
                break;
        }
    }

    protected void dialog() {
        //选择拍照或从相册选取头像
        View view = LayoutInflater.from(this).inflate(R.layout.camera_pick, null);
        // The popup fills the screen and is created focusable, so it takes touches and key events
        // while it is shown.
        pw = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView cameratv, picktv, canceltv;
        cameratv = (TextView) view.findViewById(R.id.camera_tv);
        picktv = (TextView) view.findViewById(R.id.pick_tv);
        canceltv = (TextView) view.findViewById(R.id.cancel_tv);


        View.OnClickListener onTVClick = new View.OnClickListener() {

            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.camera_tv:
                        pw.dismiss();
                        getCamera();
                        break;
                    case R.id.pick_tv:
                        pw.dismiss();
                        getPick();
                        break;
                    case R.id.cancel_tv:
                        pw.dismiss();
                        break;

                }

            }
        };

        cameratv.setOnClickListener(onTVClick);
        picktv.setOnClickListener(onTVClick);
        canceltv.setOnClickListener(onTVClick);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Dismisses the popup when back is pressed. Returning false leaves the key event
        // unconsumed, so it still goes on to other handlers.
        view.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (pw != null)) {
                    pw.dismiss();
                }
                return false;
            }
        });
    }

    public void getPick() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        // These extras ask for a square (1:1) crop scaled to 80×80. The bitmap comes back inline
        // under the "data" extra, which onActivityResult reads.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PICK);
    }

    public void getCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定文件所在的路径及文件名
        imgFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/temp/imgTemp.jpg");
        imgFile.getParentFile().mkdirs();

        fUri = Uri.fromFile(imgFile);
        //保存图像到文件中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fUri);
        startActivityForResult(intent, CAMERA);
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a gallery pick and a finished camera crop arrive here with the PICK code, each
        // carrying the cropped bitmap in "data".
        if (resultCode == RESULT_OK && requestCode == PICK) {
            //获得裁剪后的图片
            Bitmap photo = data.getParcelableExtra("data");
            //保存图片
            saveBitmap(photo);
            img_user.setImageBitmap(photo);
            //上传图片
            new Thread() {
                public void run() {
                    uploadImage();
                }
            }.start();
        } else if (resultCode == RESULT_OK && requestCode == CAMERA) {
            //指定裁剪区域
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(fUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 80);
            intent.putExtra("outputY", 80);
            intent.putExtra("return-data", true);
            // Reusing PICK sends the cropped camera image through the branch above, where it is
            // saved and uploaded.
            startActivityForResult(intent, PICK);
        }
    }

    //将得到的图片存入本地
    public void saveBitmap(Bitmap photo) {
        Log.e("my", "保存图片");
        // initView and uploadImage read this same path, so all three must agree on it.
        String fileName = getFilesDir().getAbsoluteFile() + "/temp.jpg";
        File f = new File(fileName);
        if (f.exists()) {
            f.delete();
            try {
                f.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(f);
            // Written as JPEG at quality 90; the stream is flushed and closed before the upload
            // reads the file.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Log.i("my", "已经保存");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    //上传图片到服务器
    private void uploadImage() {

        HttpURLConnection httpURLConnection = null;
        boolean answered = false;
        try {
            // Multipart framing. The part opens with "--******\r\n", then come its header lines, a
            // blank line and the file bytes, and the body closes with "\r\n--******--\r\n".
            String end = "\r\n";
            String twoHyphens = "--";
            String boundary = "******";

            // The token is sent as a query parameter. APPVAR.userInfo is set here, because the
            // dialog that leads to this upload can only be opened after onClick's login check has
            // passed.
            String hURL = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_USERIMAGE + HttpAddress.METHOD_SAVEIMAGE + "token=" + APPVAR.userInfo.getToken();
            URL url = new URL(hURL);
            httpURLConnection = (HttpURLConnection) url
                    .openConnection();

            // Chunked streaming sends the body in 128 KiB chunks, so the content length does not
            // have to be known ahead and the body is not held in memory.
            httpURLConnection.setChunkedStreamingMode(128 * 1024);// 128K

            // 允许输入输出流

            httpURLConnection.setDoInput(true);

            httpURLConnection.setDoOutput(true);

            httpURLConnection.setUseCaches(false);

            // 使用POST方法

            httpURLConnection.setRequestMethod("POST");

            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");

            httpURLConnection.setRequestProperty("Charset", "UTF-8");

            httpURLConnection.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(httpURLConnection

                    .getOutputStream());

            dos.writeBytes(twoHyphens + boundary + end);

            dos.writeBytes("Content-Disposition: form-data; "
                    + "name=\"uploadedfile\"; filename=\"" + "temp.jpg"
                    + "\"" + end);//服务器端获取字段
            // The empty line ends the part headers; the file bytes follow directly after it.
            dos.writeBytes(end);

            FileInputStream fis = new FileInputStream(getFilesDir().getAbsoluteFile() + "/temp.jpg");

            Log.i("my", "imagePath:" + fis.available());

            byte[] buffer = new byte[1024];

            int count = 0;

            // 读取文件

            while ((count = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
            }

            fis.close();

            dos.writeBytes(end);

            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);

            dos.flush();

            // Reading the response sends the request and waits for the reply. An HTTP error status
            // makes this throw, and the code then goes to the catch block, where answered is still
            // false.
            InputStream is = httpURLConnection.getInputStream();

            InputStreamReader isr = new InputStreamReader(is, "utf-8");

            BufferedReader br = new BufferedReader(isr);

            // Only the first line is read, so the server's JSON reply has to fit on a single line.
            String result = br.readLine();

            //上传成功后的 json ，服务器返回图片路径
            JSONObject json = new JSONObject(result);
            int status = json.getInt("status");
            // Set as soon as a status has been read. After that, no exception, such as a missing
            // imagePath or a failure while closing a stream, produces a second toast saying the
            // upload failed.
            answered = true;
            // A status of 2000 takes the branch that logs success and shows the success toast; any
            // other value is reported as a failure.
            if (2000 == status) {
                Log.i("my", "success" + "--------------");
                //在主线程中提示
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(UserInfoActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                    }
                });
                // Updates the shared user info from the background thread with the image path the
                // server returned.
                APPVAR.userInfo.setHeadImageUrl(json.getString("imagePath"));
            } else {
                Log.i("my", "fail" + "--------------");
                uploadFailed();
            }

            dos.close();

            is.close();

        } catch (Exception e) {

            Log.i("my", "--------------");

            e.printStackTrace();
            // 服务器已答复时，之后关闭流的异常不再提示
            if (!answered) {
                uploadFailed();
            }

        } finally {
            // 出错时也断开连接，释放它的输入输出流
            if (httpURLConnection != null) {
                // Runs on every path, including after an exception, so the connection is always
                // released.
                httpURLConnection.disconnect();
            }
        }

    }

    //上传失败时在主线程中提示
    private void uploadFailed() {
        // uploadImage calls this from its background thread, and a Toast has to be shown on the UI
        // thread, so the toast is posted there.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(UserInfoActivity.this, "上传失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void initView() {
        initTitle();

        lin_vip = (LinearLayout) findViewById(R.id.lin_userinfo_vip);
        lin_headimg = (LinearLayout) findViewById(R.id.lin_userinfo_img);
        lin_nickname = (LinearLayout) findViewById(R.id.lin_userinfo_nickname);
        lin_phone = (LinearLayout) findViewById(R.id.lin_userinfo_userphone);
        nickname = (TextView) findViewById(R.id.tv_userinfo_nickname);
        phone = (TextView) findViewById(R.id.tv_userinfo_phone);
        date = (TextView) findViewById(R.id.tv_userinfo_vipDate);
        date_after = (TextView) findViewById(R.id.tv_userinfo_vipDate_after);
        img_user = (RoundImageView) findViewById(R.id.img_userinfo_userimg);
        lin_headimg.setOnClickListener(this);
        lin_nickname.setOnClickListener(this);
        lin_phone.setOnClickListener(this);

        //判断头像是本地还是服务器
        File file = new File(getFilesDir().getAbsoluteFile() + "/temp.jpg");
        // A saved local avatar takes priority over the remote URL. When logged out the URL is
        // null, and the loader shows the placeholder for an empty URI.
        if (file.exists()) {
            Bitmap bitmap = getLocalBitmap(getFilesDir().getAbsoluteFile() + "/temp.jpg");
            img_user.setImageBitmap(bitmap);
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.jiazai3x).showImageForEmptyUri(R.drawable.jiazai3x).showImageOnFail(R.drawable.jiazai3x).build();
            ImageLoader.getInstance().displayImage(APPVAR.isLogin ? APPVAR.userInfo.getHeadImageUrl() : null, img_user, options);
        }
        // onStart always follows onCreate, so on first launch initData runs twice. The onStart
        // call also refreshes the fields after returning from the nickname or phone screens.
        initData();
    }

    //加载本地图片
    public static Bitmap getLocalBitmap(String url) {
        Bitmap bitmap = null;
        // try-with-resources closes the stream. A missing file or an undecodable image gives a
        // null bitmap.
        try (FileInputStream fis = new FileInputStream(url)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    private void initData() {
        //判断用户是否登陆
        if (APPVAR.isLogin) {
            nickname.setText(APPVAR.userInfo.getNickname());
            phone.setText(APPVAR.userInfo.getPhoneNumber());
            if (APPVAR.userInfo.isMember()) {
                try {
                    //判断会年月日是否已经过期
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // The parsed date falls at midnight at the start of that day. On the expiry
                    // day itself, the current time is later than that, so after() returns false
                    // and the expired branch is taken.
                    Date out = dateFormat.parse(APPVAR.userInfo.getOutOfDate());
                    if (out.after(new Date(System.currentTimeMillis()))) {
                        date.setText(APPVAR.userInfo.getOutOfDate());

                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) date.getLayoutParams();
                        // A still-valid date gets a right margin of x8. An expired date gets
                        // margin 0 and shows the date_after label beside it.
                        lp.rightMargin = (int) getResources().getDimension(R.dimen.x8);
                        date.setLayoutParams(lp);
                    } else {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) date.getLayoutParams();
                        lp.rightMargin = 0;
                        date.setLayoutParams(lp);
                        date.setText(APPVAR.userInfo.getOutOfDate());
                        date_after.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException ae) {
                    ae.printStackTrace();
                }
                lin_vip.setVisibility(View.VISIBLE);
                findViewById(R.id.line_userinfo_vip).setVisibility(View.VISIBLE);


            } else {//用户不是会员
                lin_vip.setVisibility(View.GONE);
                findViewById(R.id.line_userinfo_vip).setVisibility(View.GONE);

            }
        } else {
            // Without a login the login screen opens in this screen's place.
            Intent it = new Intent("com.alvenor.happyfishing.act.LOGIN");
            startActivity(it);
            finish();

        }

    }

    private void initTitle() {
        //初始化顶部标题
        title = (TextView) findViewById(R.id.tv_title_layout_title);
        left = (ImageView) findViewById(R.id.img_title_layout_back);
        lin_status = (LinearLayout) findViewById(R.id.lin_title_status);

        // Same status-bar handling as in the other title screens: translucent on KitKat and later
        // with the strip shown, otherwise the strip is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            lin_status.setVisibility(View.VISIBLE);
        } else {
            lin_status.setVisibility(View.GONE);
        }
        title.setText("个人信息");
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
