/*
 * Shows one shop product's details. onCreate reads the product id from the launching intent and
 * sends a Volley GET for it; the listener parses the reply into a JSONObject and passes it through
 * a Handler, which maps it with Gson to ShopInfo and calls initData to fill the views. initView
 * has to run before any reply arrives, because initData writes to the view fields it looks up. The
 * image list shows fixed drawables rather than server data, and its height is set by hand so it
 * can sit inside the ScrollView. The request queue belongs to this activity and is stopped in
 * onDestroy.
 */
package com.alvenor.happyfishing.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.adapter.ShopImageAdapter;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.vo.ShopInfo;
import com.alvenor.happyfishing.vo.ShopInfoItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfoActivity extends BaseActivity {

    private ImageView left, headimg;
    private TextView title, content, price, num;
    private ListView lv;
    private ScrollView sv;
    private SharedPreferences sp;
    private RequestQueue rq;
    private ShopInfo shopinfo;
    /**
     * Stays null until the handler has mapped a reply, so initData must never be called before
     * that.
     */
    private ShopInfoItem product;
    private LinearLayout lin_status;
    private Handler handler;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopinfo);
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        rq = Volley.newRequestQueue(getApplicationContext());
        // If the extra is missing this is null, and RequestData then sends the text "null",
        // because "" + null gives "null".
        productId = getIntent().getStringExtra("productId");

        initView();
        // The request goes out before the handler is assigned. This works because Volley delivers
        // responses on the main thread, which stays busy in onCreate until the assignment below
        // has finished.
        RequestData();
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JSONObject json = (JSONObject) msg.obj;
                Gson gson = new Gson();
                // Gson copies the reply's fields onto a new ShopInfo by field name; the nested
                // product object becomes the ShopInfoItem that initData reads.
                shopinfo = gson.fromJson(json.toString(), ShopInfo.class);
                product = shopinfo.getProduct();
                initData();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Puts the scroll position back at the top each time the screen returns to the foreground.
        sv.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_layout_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        initTitle();
        headimg = (ImageView) findViewById(R.id.img_shop_info_head);
        content = (TextView) findViewById(R.id.tv_shop_info_content);
        price = (TextView) findViewById(R.id.tv_shop_info_money);
        num = (TextView) findViewById(R.id.tv_shop_info_num);
        lv = (ListView) findViewById(R.id.lv_shopinfo_imgs);
        sv = (ScrollView) findViewById(R.id.sv_shop_info);


    }

    private void initData() {

        content.setText(product.getDetail());
        // Concatenating with "" turns the value into text. If the value is an int, this keeps
        // setText from reading it as a resource id.
        price.setText(product.getCurPrice() + "");
        num.setText(product.getSaleCount() + "购买");

        // A fixed set of six local drawables; the reply does not affect which images are listed.
        int[] imgsid = {R.drawable.i01, R.drawable.i02, R.drawable.i03, R.drawable.i04, R.drawable.i05, R.drawable.i06};
        lv.setAdapter(new ShopImageAdapter(imgsid, getApplicationContext()));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lv.getLayoutParams();
        //重新定义list的高度，防止嵌套的scrollview不滑动
        lp.height = (int) (imgsid.length * getResources().getDimension(R.dimen.y30));
        lv.setLayoutParams(lp);

    }

    private void RequestData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productId", "" + productId);
        String url = HttpAddress.ADDRESS + HttpAddress.PROJECT + HttpAddress.CLASS_FISHPRODUCT + HttpAddress.METHOD_PRODUCTDETAIL;//链接
        url += HttpTool.getString(params);//传递参数
        Log.d("my", url);
        //请求json数据，StringRequest对应返回String ,JsonObjectRequest 对应返回JSONobject
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

            public void onResponse(String response) {
                Log.d("response_login", response);
                JSONObject json;
                try {
                    // If the reply is not valid JSON, the stack trace is printed and no message is
                    // sent, so the views keep their layout defaults.
                    json = new JSONObject(response);
                    Message msg = handler.obtainMessage();
                    msg.obj = json;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged; the screen shows nothing to the user.
                Log.e("TAG", error.getMessage(), error);
            }
        });
        rq.add(stringRequest);//volly方法
    }

    private void initTitle() {
        title = (TextView) findViewById(R.id.tv_title_layout_title);
        left = (ImageView) findViewById(R.id.img_title_layout_back);
        lin_status = (LinearLayout) findViewById(R.id.lin_title_status);

        // On KitKat and later the status bar is made translucent, and the status strip view is
        // shown at the top of the title; on older versions the strip is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            lin_status.setVisibility(View.VISIBLE);
        } else {
            lin_status.setVisibility(View.GONE);
        }
        title.setText("商品详情");
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity's own queue, which was created in onCreate, so its dispatcher
        // threads do not outlive the screen.
        rq.stop();
    }
}
