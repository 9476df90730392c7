/*
 * A LinearLayout that inflates four digit TextViews showing MM:SS and counts them down once a
 * second. start() schedules a Timer whose background task only posts a message to the Handler, so
 * countDown runs on the Handler's thread and may touch the views. The visible digit text is the
 * counter state itself: each tick parses and rewrites those TextViews. Because of this, setTime
 * must put digits into the views before the first tick. On reaching 00:00 the view shows a toast,
 * stops the timer and calls the onClose listener if one is set.
 */
package com.alvenor.happyfishing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvenor.happyfishing.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView extends LinearLayout {

    private Timer timer;
    private TextView tv_min_decade; // 分十位
    private TextView tv_min_unit;   // 分个位
    private TextView tv_sec_decade; // 秒十位
    private TextView tv_sec_unit;   // 秒个位
    private int hour_unit;          // 小时个位
    private int hour_decade;        // 小时十位
    private int min_unit;           // 分个位
    private int min_decade;         // 分十位
    private int sec_unit;           // 秒个位
    private int sec_decade;         // 秒十位
    private Context context;        // 上下文
    /**
     * Optional listener. While it is null, the end of the countdown only toasts and stops.
     */
    private onClose onclose;        // 倒计时结束后的监听事件

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_countdowntimer, this);
        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);
        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_unit);

    }

    /**
     * Only schedules when no Timer exists, so repeated calls never stack ticks. The zero delay
     * means the first second is taken off at once, so 05:00 shows 04:59 immediately.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1 * 1000);
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is cleared to let the
     * next start() build a new one.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * view. That thread must be the UI thread for the setText calls in countDown to be legal.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };

    /**
     * 倒计时方法,调用它之后每秒钟就会减去一秒
     */
    private void countDown() {
        // && short-circuits, so each digit is decremented only when the digit to its right
        // borrowed. For example, 10:00 becomes 09:59. All four borrow only when the display read
        // 00:00, which then stays 00:00.
        if (isCarry4Unit(tv_sec_unit) && isCarry4Decade(tv_sec_decade) && isCarry4Unit(tv_min_unit) && isCarry4Decade(tv_min_decade)) {
            // Rolling over from 00:00 leaves the digits at 59:59. Resetting them to zero lets the
            // check below see the end and stop.
            setTime(0, 0, 0);
        }
        // Time is up as soon as the display reads 00:00.
        if ("0000".equals("" + tv_min_decade.getText() + tv_min_unit.getText() + tv_sec_decade.getText() + tv_sec_unit.getText())) {
            Toast.makeText(context, "时间到了", Toast.LENGTH_SHORT).show();
            // Stopping before the callback clears the timer, so a listener that calls setTime and
            // start() gets a fresh Timer.
            stop();
            if (onclose != null) {
                onclose.onClose();
            }
        }
    }

    /**
     * 十位减一，小于0时回到5并返回true表示借位
     */
    private boolean isCarry4Decade(TextView numTestView) {
        // Throws NumberFormatException if the view holds anything but an integer, such as an empty
        // string.
        int num = Integer.valueOf(numTestView.getText().toString());
        boolean isOverFlow = false;
        num--;
        // For example, "3" becomes "2" with no borrow, while "0" wraps to "5" and reports a
        // borrow.
        if (num < 0) {
            isOverFlow = true;
            num = 5;
            numTestView.setText(num + "");
        } else {
            numTestView.setText(num + "");
        }
        return isOverFlow;
    }

    /**
     * 个位减一，小于0时回到9并返回true表示借位
     */
    private boolean isCarry4Unit(TextView numTestView) {
        int num = Integer.valueOf(numTestView.getText().toString());
        boolean isOverFlow = false;
        num--;
        // For example, "0" wraps to "9" and reports a borrow, while "7" simply becomes "6".
        if (num < 0) {
            isOverFlow = true;
            num = 9;
            numTestView.setText(num + "");
        } else {
            numTestView.setText(num + "");
        }
        return isOverFlow;
    }

    /**
     * 设置开始时间
     *
     * @param hour 小时
     * @param min  分钟
     * @param sec  秒钟
     */
    public void setTime(int hour, int min, int sec) {
        // Every field must be in 0..59, the hour included although it is never shown. Anything
        // else throws, so 125 seconds must be passed as min 2, sec 5.
        if (hour < 60 && min < 60 && sec < 60 && hour >= 0 && min >= 0 && sec >= 0) {
            hour_decade = hour / 10;
            // The units digit is the remainder after removing the tens, so 47 splits into a decade
            // of 4 and a unit of 7.
            hour_unit = hour - hour_decade * 10;
            min_decade = min / 10;
            min_unit = min - min_decade * 10;
            sec_decade = sec / 10;
            sec_unit = sec - sec_decade * 10;
            tv_min_decade.setText(min_decade + "");
            tv_min_unit.setText(min_unit + "");
            tv_sec_decade.setText(sec_decade + "");
            tv_sec_unit.setText(sec_unit + "");
            // 无需设置小时，因为不需要显示
        } else {
            throw new RuntimeException("Time format is error,please check out your code");
        }
    }

    // 定义倒计时结束后的监听作为类的内部接口
    public interface onClose {
        void onClose();
    }

    // 设置监听方法
    public void setOnClose(onClose onclose) {
        // Passing null removes the listener.
        this.onclose = onclose;

    }
}
