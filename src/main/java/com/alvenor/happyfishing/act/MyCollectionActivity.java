/*
 * Shows the logged-in user's collected entries in two tabs, backed by the COLLECTFISHPONDS and
 * COLLECTFISHSHOPS endpoints, with the fishpond tab selected first. A tab click resets url to that
 * tab's endpoint and calls RequestData or RequestData2, which do the same work. Each appends the
 * token and paging query, queues a request tagged with this activity, parses the reply with Gson
 * into List_Coll, stores its data in lists and posts 200 or 500 to the handler. The handler, on
 * the main thread, rebuilds the CollectionAdapter from lists or shows an error toast. Tapping a
 * row opens the detail screen for that row's merchant.
 */
package com.alvenor.happyfishing.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alvenor.happyfishing.R;
import com.alvenor.happyfishing.adapter.CollectionAdapter;
import com.alvenor.happyfishing.base.BaseActivity;
import com.alvenor.happyfishing.tool.APPVAR;
import com.alvenor.happyfishing.tool.HttpAddress;
import com.alvenor.happyfishing.tool.HttpTool;
import com.alvenor.happyfishing.view.MBtn;
import com.alvenor.happyfishing.vo.CollectionEctity;
import com.alvenor.happyfishing.vo.List_Coll;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {
    private ImageView left ;
    private LinearLayout lin_status;

    private MBtn fit_mbtn, shop_mbtn;
    private ListView lv;
    private TextView title, tv_no;

    private MBtn current_mbtn;

    /**
     * One queue per screen; every request is tagged with this activity so that a new request can
     * cancel the previous one.
     */
    private RequestQueue rq;

    /**
     * Holds the current tab's endpoint. Both request methods append the query to it, so it is
     * reset to the bare endpoint before each call.
     */
    private String url;

    /**
     * Receives 200 after a successful parse and 500 on any failure. It is created in onCreate
     * after the first request is queued, and Volley cannot deliver that reply before onCreate
     * returns.
     */
    private Handler handler;

    private SharedPreferences sp;

    /**
     * Data behind the list view, replaced as a whole by each successful reply.
     */
    private List<CollectionEctity> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);

        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        rq = Volley.newRequestQueue(getApplicationContext());

        // Starts empty so that the handler and row clicks never see null before the first reply.
        lists = new ArrayList<CollectionEctity>();
        // initView selects the fishpond tab, which matches the url set just below.
        initView();

        url = HttpAddress.ADDRESS + HttpAddress.PROJECT
                + HttpAddress.CLASS_USERCOLLECT + HttpAddress.METHOD_COLLECTFISHPONDS;

        // Only a logged-in user's collection is fetched; otherwise the login screen opens and this
        // activity finishes.
        if (APPVAR.isLogin) {
            RequestData();
        } else {
            Intent it = new Intent("com.alvenor.happyfishing.act.LOGIN");
            startActivity(it);
            finish();
        }


        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:

                        // An empty list shows the no-entries text, and the adapter is still
                        // replaced so that old rows disappear.
                        if(lists.size()>0){
                            tv_no.setVisibility(View.GONE);
                        }else{
                            tv_no.setVisibility(View.VISIBLE);
                        }
                        Log.d("my", "list.size - "+ lists.size());
                        // Each reply builds a new adapter over the current lists rather than
                        // updating the old one.
                        lv.setAdapter(new CollectionAdapter(lists, MyCollectionActivity.this));
                        break;
                    // Used both for network errors and for replies that fail to parse.
                    case 500:
                        Toast.makeText(MyCollectionActivity.this, "网络请求出错", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        };

    }

    private void RequestData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The token comes from APPVAR.userInfo, so that object must be set whenever APPVAR.isLogin
        // is true.
        params.put("token", APPVAR.userInfo.getToken());
        params.put("start", "0");
        // Asks for the first 100 entries only, starting at 0.
        params.put("length", "100");
        url += HttpTool.getString(params);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response_login", response);
                        Gson gson = new Gson();
                        // The response must match the List_Coll shape. An empty or malformed body,
                        // or one without a data list, shows the 500 toast and keeps the list.
                        List_Coll fishs = null;
                        try {
                            fishs = gson.fromJson(response, List_Coll.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (fishs == null || fishs.getData() == null) {
                            handler.sendEmptyMessage(500);
                            return;
                        }
                        lists = fishs.getData();
                        handler.sendEmptyMessage(200);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                // Network errors reach the user as the same toast as a bad reply.
                handler.sendEmptyMessage(500);
            }
        });
        // A tab switch drops the other tab's reply that has not arrived yet.
        rq.cancelAll(this);
        stringRequest.setTag(this);
        rq.add(stringRequest);
    }


    private void RequestData2() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", APPVAR.userInfo.getToken());
        params.put("start", "0");
        params.put("length", "100");
        // Same query as RequestData; url must already hold the shop endpoint, which the shop tab
        // click sets.
        url += HttpTool.getString(params);
        StringRequest stringRequest2 = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response_login", response);
                        Gson gson = new Gson();
                        List_Coll fishs = null;
                        try {
                            fishs = gson.fromJson(response, List_Coll.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (fishs == null || fishs.getData() == null) {
                            handler.sendEmptyMessage(500);
                            return;
                        }
                        lists = fishs.getData();
                        handler.sendEmptyMessage(200);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                handler.sendEmptyMessage(500);
            }
        });
        // Cancelling by this activity's tag also drops a pending fishpond request, so only the
        // reply for the last tab clicked is shown.
        rq.cancelAll(this);
        stringRequest2.setTag(this);
        rq.add(stringRequest2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_layout_back:
                finish();
                break;

            case R.id.btn_mycollection_fit: {
                // Moves the underline from the previous tab to the clicked one before loading.
                current_mbtn.displayLine(false);
                current_mbtn = ((MBtn) (v));
                current_mbtn.displayLine(true);

                url = HttpAddress.ADDRESS + HttpAddress.PROJECT
                        + HttpAddress.CLASS_USERCOLLECT + HttpAddress.METHOD_COLLECTFISHPONDS;
                RequestData();
            }
            break;
            case R.id.btn_mycollection_shop: {
                current_mbtn.displayLine(false);
                current_mbtn = ((MBtn) (v));
                current_mbtn.displayLine(true);

                url = HttpAddress.ADDRESS + HttpAddress.PROJECT
                        + HttpAddress.CLASS_USERCOLLECT + HttpAddress.METHOD_COLLECTFISHSHOPS;
                RequestData2();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        initTitle();

        tv_no = (TextView) findViewById(R.id.tv_no);
        fit_mbtn = (MBtn) findViewById(R.id.btn_mycollection_fit);
        shop_mbtn = (MBtn) findViewById(R.id.btn_mycollection_shop);
        lv = (ListView) findViewById(R.id.lv_mycollection);

        fit_mbtn.setTv("黑坑");
        shop_mbtn.setTv("渔具店");
        fit_mbtn.setOnClickListener(this);
        shop_mbtn.setOnClickListener(this);
        current_mbtn = fit_mbtn;
        current_mbtn.displayLine(true);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent it = new Intent();
                it.setAction("com.alvenor.happyfishing.act.HS_INFO");
                // position indexes lists, the list the adapter was last built from; the merchant's
                // name and id go to the detail screen.
                it.putExtra("name", lists.get(position).getMerchantName());
                it.putExtra("id", lists.get(position).getMerchantId());
                // type is always 4 from this screen, whichever tab is active.
                it.putExtra("type", 4);
                startActivity(it);

            }
        });
    }

    private void initTitle() {
        title = (TextView) findViewById(R.id.tv_title_layout_title);
        left = (ImageView) findViewById(R.id.img_title_layout_back);
        lin_status = (LinearLayout) findViewById(R.id.lin_title_status);
        // Same status bar handling as the bill screen: translucent from API 19 with lin_status
        // shown, and that view hidden before API 19.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) { // 4.4.2，系统版本号为19
            Window window = this.getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            lin_status.setVisibility(View.VISIBLE);
        } else {
            lin_status.setVisibility(View.GONE);
        }
        title.setText("我的收藏");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate, ending its threads along with the screen.
        rq.stop();
    }
}
