/*
 * Runs a timed shake contest. onCreate starts a countdown of the length passed in the intent, and
 * while it runs the accelerometer feeds onSensorChanged, which counts shakes, animates the phone,
 * plays a sound and shows an encouragement image after two seconds without a shake. When the
 * countdown ends, the sensor is released, a loading state shows, and two seconds later submitScore
 * sends the count to the server. A success opens the result screen. A failure or a closed-game
 * reply shows the shared CheckDialog, and the same dialog also confirms leaving with back.
 * onResume registers the sensor only while timeUp is false, and onPause unregisters it.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SoundPlayer;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

public class ShakeGameActivity extends StatusBarLightActivity implements SensorEventListener {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.shake_phone)
    ImageView mShakePhone;
    @Bind(R.id.encourage)
    ImageView mEncourage;
    @Bind(R.id.count_down)
    CountdownView mCountDown;
    @Bind(R.id.times)
    TextView mTimes;
    @Bind(R.id.submit_score)
    TextView mSubmitScore;

    private SensorManager sensorManager;
    private Sensor accelerometer;

    // 震动检测相关变量
    private float lastAccelX, lastAccelY, lastAccelZ;

    /**
     * Time of the last detected shake in ms; it is seeded in initViews so the encouragement waits
     * two seconds from the start instead of appearing at once.
     */
    private long lastShakeTime;
    /**
     * Number of detected shakes, shown in mTimes and sent to the server as the score.
     */
    private int shakeCount = 0;

    private Animation shakeAnimation;
    private Animation encourageEnterAnimation;
    private Animation encourageExitAnimation;

    /**
     * True while the encouragement image is showing, so the enter animation is not restarted on
     * every sensor event.
     */
    private boolean encouraging;

    // 摇一摇震动相关变量
    private SoundPlayer soundPlayer;
    /**
     * One dialog instance shared by showResultDialog and onBackPressed, so each of them sets the
     * left button's visibility again before showing it.
     */
    private CheckDialog dialog;
    private int gameDuration;    // 游戏总时长（毫秒）
    /**
     * Runs the delayed submission after the countdown ends; onDestroy removes its pending
     * callbacks.
     */
    private Handler handler;
    /**
     * Set only when the server reports the game as closed (state 3); after that, back finishes
     * without asking.
     */
    private boolean gameEnded;
    /**
     * Becomes true when the countdown ends, so the sensor is not registered again on resume.
     */
    private boolean timeUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        ButterKnife.bind(this);
        handler = new Handler();
        // The extra is in seconds, so 30 becomes 30000 ms; a missing extra gives 0.
        gameDuration = getIntent().getIntExtra("game_duration", 0) * 1000;
        String gameId = getIntent().getStringExtra("game_id");
        Log.d("shake_game-shakeGameAct", "onCreate() called with: 游戏时长 = [" + gameDuration + "]");
        Log.d("shake_game-shakeGameAct", "onCreate() called with: gameId = [" + gameId + "]");
        // 初始化控件并设置数据
        initViews();

        // Set up after initViews has already started the countdown; the listener itself is
        // registered later, in onResume.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Must exist before any path reaches stopShakeFeedback, which calls stop on it.
        soundPlayer = SoundPlayer.create(this, R.raw.shake);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.phone_shake_rotate);
        encourageEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.encourage_translate_enter);
        encourageExitAnimation = AnimationUtils.loadAnimation(this, R.anim.encourage_translate_exit);
        // Attaches the end listener after initViews has called start; the listener needs handler
        // and sensorManager, which are set above.
        setupCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops sound and animations, stops the countdown so its end listener cannot fire, and
        // drops a pending delayed submitScore so it does not run for a closed screen.
        stopShakeFeedback();
        mCountDown.stop();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No sensor events while the screen is in the background; onResume registers again.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the countdown has ended the sensor stays off, even if the screen returns to the
        // front before the submission finishes.
        if (!timeUp) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @OnClick({R.id.iv_back, R.id.submit_score})
    public void onViewClicked(View view) {
        // Both buttons share this method through the binder; the id chooses between back handling
        // and a manual submission.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.submit_score:
                submitScore();
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 只处理加速度传感器的数据
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;

        float gX, gY, gZ;
        float[] values = event.values;
        // 获取x轴,y轴,z轴方向上的加速度值
        gX = values[0];
        gY = values[1];
        gZ = values[2];

        // 去除重力加速度的影响
        gZ = gZ - SensorManager.GRAVITY_EARTH;
        // Z had gravity removed above, so a phone lying still and face up reads near 0 on all
        // three axes.
        long currentTime = System.currentTimeMillis();
        Log.d("shake_game-shakeGameAct", "onSensorChanged() called with: gX =" + gX + ",gY=" + gY + ",gZ=" + gZ);
        // Shows the encouragement when more than 2000 ms have passed since the last shake and it
        // is not already shown; for example, a last shake at t=10000 and an event at t=12500 shows
        // it.
        if ((currentTime - lastShakeTime) > 2000 && !encouraging) {
            Log.d("shake_game-shakeGameAct", "显示鼓励 ");
            mEncourage.setVisibility(View.VISIBLE);
            mEncourage.setAnimation(encourageEnterAnimation);
            mEncourage.startAnimation(encourageEnterAnimation);
            encouraging = true;
        }
        boolean shakeDetected = isShakeDetected(gX, gY, gZ);
        if (shakeDetected) {
            Log.d("shake_game-shakeGameAct", "正在摇手机 ");
            mShakePhone.setAnimation(shakeAnimation);
            mShakePhone.startAnimation(shakeAnimation);
            // Restarts the two-second quiet window used by the encouragement check above.
            lastShakeTime = System.currentTimeMillis();
            if (encouraging) {    // 如果正在鼓励，就退出鼓励
                Log.d("shake_game-shakeGameAct", "退出鼓励 ");
                encouraging = false;
                // The enter animation is cleared before the exit animation starts, and the view is
                // hidden right away.
                mEncourage.clearAnimation();
                mEncourage.setAnimation(encourageExitAnimation);
                mEncourage.startAnimation(encourageExitAnimation);
                mEncourage.setVisibility(View.GONE);

            }
            // Each event that passes isShakeDetected adds one. The sound level is the largest
            // absolute axis reading truncated to int: readings (30, -20, 5) give play(500, 30).
            shakeCount++;
            mTimes.setText(shakeCount + "");
            // 取三轴加速度绝对值的最大值
            int max = (int) Math.max(Math.max(Math.abs(gX), Math.abs(gY)), Math.abs(gZ));
            // 根据加速度的大小来播放音频
            soundPlayer.play(500, max);
        }
    }

    /**
     * Accuracy changes are ignored; only onSensorChanged drives the game.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // 震动检测判断
    private boolean isShakeDetected(float accelX, float accelY, float accelZ) {
        // 判断加速度变化方向是否从正变负或从负变正
        boolean direction = false;
        // X 轴检测
        if (lastAccelX * accelX <= 0) {
            // A product of zero or below means a sign change or a zero reading. The stored values
            // start at 0, so the first event always counts as a change on X.
            direction = true;
            lastAccelX = accelX;
        }
        // Y 轴检测
        else if (lastAccelY * accelY <= 0) {
            // Reached only when X kept its sign; each call updates at most one stored axis value,
            // so the other axes keep older readings.
            direction = true;
            lastAccelY = accelY;
        } else if (lastAccelZ * accelZ <= 0) {
            direction = true;
            lastAccelZ = accelZ;
        }
        // 如果方向改变，计算加速度的大小
        if (direction) {
            // Magnitude of the three readings. For example, (30, 20, 5) gives sqrt(1325) ≈ 36.4,
            // which is above 36 and counts; (20, 20, 20) gives about 34.6 and does not.
            double accelDelta = Math.sqrt(accelX * accelX + accelY * accelY + accelZ * accelZ);
            return accelDelta > 36;
        }

        // With no sign change on a checked axis there is no shake, however large the reading.
        return false;
    }

    // 设置倒计时结束后的处理
    private void setupCountDown() {
        // Runs when the countdown reaches zero. Feedback and sensor input stop first, so the count
        // cannot change while the score is being sent.
        mCountDown.setOnCountdownEndListener(cv -> {
            timeUp = true;
            stopShakeFeedback();
            sensorManager.unregisterListener(this);
            showLoading();
            // Waits 2000 ms with the loading state shown before submitting; onDestroy removes this
            // callback if the screen closes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitScore();
                }
            }, 2000);
        });
    }

    // 提交成绩
    private void submitScore() {
        // Read again from the intent; the same id is passed on to the result screen on success.
        String game_id = getIntent().getStringExtra("game_id");
        // Sends the shake count together with gameDuration, which is in milliseconds.
        TaiGongApi.submitShakeGame(game_id, shakeCount, gameDuration)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new io.reactivex.Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        DisposableManager.getInstance().addDisposable2(ShakeGameActivity.this, d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        // A null response changes nothing here; onComplete still clears the
                        // loading state.
                        if (null != response) {
                            gameEnded = false;
                            // State 1 means success and 3 means the game is closed; any other
                            // value is treated as a failed submission that can be retried.
                            if (response.getState() == 1) {
                                ToastUtils.showToast("成绩提交成功");
                                Intent intent = new Intent(ShakeGameActivity.this, ShakeGameResultActivity.class);
                                // The key is spelled game_Id, which is the key
                                // ShakeGameResultActivity reads.
                                intent.putExtra("game_Id", game_id);
                                Log.d("shake_game-shakeGameAct", "onNext() called with: gameId = [" + game_id + "]");
                                startActivity(intent);
                                ShakeGameActivity.this.finish();
                            } else if (response.getState() == 3) {
                                // Marks the game closed, so back then finishes without the leave
                                // confirmation.
                                gameEnded = true;
                                showResultDialog(false);
                            } else {
                                showResultDialog(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error handler is built with the error and this activity; the retry
                        // dialog is still shown and the loading state cleared.
                        new NetworkErrorHandler(e, ShakeGameActivity.this);
                        showResultDialog(true);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    // 停止摇手机的反馈
    private void stopShakeFeedback() {
        // Called when the countdown ends and in onDestroy; it clears any running animation and
        // hides the encouragement.
        soundPlayer.stop();
        mShakePhone.clearAnimation();
        mEncourage.clearAnimation();
        mEncourage.setVisibility(View.GONE);
    }

    // 显示提交异常或比赛已结束的对话框
    private void showResultDialog(boolean isException) {
        // Shows the manual submit button, which calls submitScore through onViewClicked, as a
        // second way to submit after the dialog closes.
        mSubmitScore.setVisibility(View.VISIBLE);
        // onBackPressed shows the left button on this shared dialog, so it is hidden again here.
        dialog.getLeftButton().setVisibility(View.GONE);
        dialog.getRightButton().setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.FFF56A));
        String msg = isException ? "提交的人较多出现异常，系统无法自动提交您的比赛成绩，请手动提交" : "游戏已结束，下次再玩儿吧";
        dialog.setContentText((CharSequence) msg);
        String btnText = isException ? "马上提交" : "我知道了";
        dialog.setRightButton(btnText, new CheckDialog.OnRightClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
                // Only the failure version retries; the closed-game version just closes the
                // dialog.
                if (isException) {
                    showLoading();
                    submitScore();
                }
            }
        });
        dialog.show();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("比手速，谁快谁赢");
        // Starts counting down gameDuration ms as soon as the screen is created, before onResume
        // registers the sensor.
        mCountDown.start(gameDuration); // 倒计时
        lastShakeTime = System.currentTimeMillis();
        // Created once and reused for every dialog this screen shows.
        dialog = new CheckDialog(this);
    }

    @Override
    public void onBackPressed() {
        // Until the game is marked closed, leaving needs confirmation: the left button finishes
        // with RESULT_OK and the right one only closes the dialog.
        if (!gameEnded) {
            dialog.getLeftButton().setVisibility(View.VISIBLE);
            dialog.getLeftButton().setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.FF9999));
            dialog.getRightButton().setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.FFF56A));
            dialog.setContentText((CharSequence) "比赛还未结束，退出后成绩将不累加，确定退出吗？");
            dialog.setLeftButton("忍痛退出", new CheckDialog.OnLeftClickListener() {
                @Override
                public void onClick(CheckDialog dialog) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.setRightButton("继续比赛", new CheckDialog.OnRightClickListener() {
                @Override
                public void onClick(CheckDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // After a closed-game reply, the screen finishes without asking.
            finish();
        }
    }
}
