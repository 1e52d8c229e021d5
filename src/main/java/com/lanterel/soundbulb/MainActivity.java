/*
 * Listens to the microphone and drives the back camera's torch from a round dB display, under a
 * toolbar whose subtitle shows the chosen sound threshold. onCreate builds the view binding, sizes
 * the circle and loads the settings from the "mode" preferences. onStart shows a one-time
 * agreement, checks the RECORD_AUDIO permission, then calls startRecording, and schedules PollTask
 * every 100 ms. startRecording hands this activity to a VolumeListener fed by a RecordingTask
 * thread, and PollTask also gets this activity, so the public fields are the state they share.
 * onStop turns the torch off and halts polling and recording until the next onStart.
 */
package com.lanterel.soundbulb;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.viewbinding.ViewBindings;

import audio.RecordingTask;
import audio.VolumeRecorder;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lanterel.soundbulb.databinding.ActivityMainBinding;

import dialog.ImageDialog;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import k2.f_2;

import listener.VolumeListener;

public class MainActivity extends AppCompatActivity {
    /**
     * Guards startRecording so one start makes one recorder and thread; onStop clears it so the
     * next onStart can record again.
     */
    public boolean recordingStarted = false;
    //点亮闪光灯的state,0为无动作
    public static final int NO_VALUE = 0;
    /**
     * While true, setFlashlight does nothing; the fab tap and onStop set it and onResume clears
     * it.
     */
    public boolean stopped;
    public int pendingState = NO_VALUE;
    //state有待办事项
    public boolean pendingFlag = false;

    /**
     * A single thread, so PollTask runs never overlap; onStop only cancels the future, leaving the
     * executor reusable until onDestroy shuts it down.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Replaced on every onStart and cancelled in onStop.
     */
    public ScheduledFuture<?> pollTaskFuture;
    /**
     * A new instance per startRecording; onStop stops it only by clearing its isRecording flag.
     */
    public VolumeRecorder volumeManager;


    /**
     * 1, 2 and 3 pick the 50, 70 and 85 dB presets in updateThresholdLabel; any other value is
     * shown as a custom dB figure.
     */
    public int threshold;
    public int longTime;
    public int highVol;
    public boolean firstUse;

    public ActivityMainBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SplashScreen.installSplashScreen(this);

        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always holds the ID being looked up, so when a lookup returns null the
        // exception at the end names that view; e.g. if db_text is absent it still holds
        // R.id.db_text.
        int missingId = R.id.circle;
        LinearLayout circleView = ViewBindings.findChildViewById(root, R.id.circle);
        if (circleView != null) {
            missingId = R.id.db_text;
            TextView dbTextView = ViewBindings.findChildViewById(root, R.id.db_text);
            if (dbTextView != null) {
                missingId = R.id.fab;
                ExtendedFloatingActionButton fabView = ViewBindings.findChildViewById(root, R.id.fab);
                if (fabView != null) {
                    missingId = R.id.main_text;
                    TextView mainTextView = ViewBindings.findChildViewById(root, R.id.main_text);
                    if (mainTextView != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar);
                        if (toolbarView != null) {
                            // Assumes the layout's root is a CoordinatorLayout; another root type
                            // would fail this cast.
                            CoordinatorLayout rootLayout = (CoordinatorLayout) root;
                            binding = new ActivityMainBinding(rootLayout, circleView, dbTextView, fabView, mainTextView, toolbarView);
                            setContentView(rootLayout);
                            // updateThresholdLabel below throws NullPointerException if
                            // getSupportActionBar() returns null, so it has to run after this step.
                            setSupportActionBar(binding.toolbar);

                            LinearLayout circle = binding.circle;
                            int orientation = this.getResources().getConfiguration().orientation;
                            int portrait;
                            // Any orientation other than landscape, including undefined, is
                            // handled as portrait.
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                portrait = 0;
                            } else {
                                portrait = 1;
                            }
                            DisplayMetrics px = new DisplayMetrics();
                            this.getWindowManager().getDefaultDisplay().getMetrics(px);
                            int width = px.widthPixels;
                            int height = px.heightPixels;
                            ViewGroup.LayoutParams param = circle.getLayoutParams();
                            // The circle is made square at 70% of the screen's shorter side as
                            // seen in that orientation; e.g. a 1080 px wide portrait screen gives
                            // 756 x 756 px.
                            param.height = param.width = (int) ((portrait != 0 ? width : height) * 0.7);
                            circle.setLayoutParams(param);


                            // The same "mode" file is written by the agreement dialog in onStart;
                            // the defaults apply on first launch.
                            SharedPreferences preferences = getSharedPreferences("mode", Context.MODE_PRIVATE);
                            threshold = preferences.getInt("mThreshold", 2);
                            firstUse = preferences.getBoolean("mIsFirstUse", true);
                            highVol = preferences.getInt("mHighVol", 0);
                            longTime = preferences.getInt("mLongTime", 0);

                            updateThresholdLabel(threshold);

                            // Localized texts are read once here and kept in public fields for the
                            // other classes that receive this activity.
                            levelLowText = getString(R.string.volume_level_low);
                            levelNormalText = getString(R.string.volume_level_normal);
                            levelHighText = getString(R.string.volume_level_high);
                            levelOkText = getString(R.string.volume_level_ok);

                            homoLowText = getString(R.string.volume_level_homo_low);
                            homoNormalText = getString(R.string.volume_level_homo_normal);
                            homoHighText = getString(R.string.volume_level_homo_high);
                            homoOkText = getString(R.string.volume_level_homo_ok);

                            zLowText = getString(R.string.volume_level_z_low);
                            zHighText = getString(R.string.volume_level_z_high);

                            // The tap turns the torch off, blocks further torch changes and shows
                            // placeholder texts. It raises pendingFlag so the poll task picks up the reset.
                            binding.fab.setOnClickListener(view -> {
                                // The torch is switched off before stopped is set, since
                                // setFlashlight ignores every call once stopped is true.
                                setFlashlight(false);
                                stopped = true;

                                binding.dbText.setText("???");
                                binding.mainText.setText(getString(R.string.loading));
                                pendingFlag = true;
                            });
                            // Reached only when all five views were found; any miss falls through
                            // to the exception below.
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each branch acts, then the item still goes to the superclass, whose result is returned.
        if (item.getItemId() == R.id.toolbar_exit) {
            finishAndRemoveTask();
        } else if (item.getItemId() == R.id.toolbar_donate) {
            new ImageDialog(MainActivity.this, R.drawable.donate_qrcode).show();
            Toast.makeText(MainActivity.this, getString(R.string.donate_cola), Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == R.id.toolbar_about) {
            Intent aboutIntent = new Intent(MainActivity.this, SubActivity.class);
            // SubActivity reads "data": 2 shows the About page, 3 the Achievement page.
            aboutIntent.putExtra("data", 2);
            startActivity(aboutIntent);
        } else if (item.getItemId() == R.id.toolbar_achieve) {
            Intent achieveIntent = new Intent(MainActivity.this, SubActivity.class);
            achieveIntent.putExtra("data", 3);
            startActivity(achieveIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    public String levelLowText;
    public String levelNormalText;
    public String levelHighText;
    public String levelOkText;

    public String homoLowText;
    public String homoNormalText;
    public String homoHighText;
    public String homoOkText;

    public String zLowText;
    public String zHighText;

    @Override
    public final void onStart() {
        super.onStart();

        // The agreement can't be dismissed: accepting saves mIsFirstUse=false and moves on to the
        // permission check, declining closes the task. Polling is scheduled below either way, even
        // while the dialog is open.
        if (firstUse) {
            //展示第一次启用的user agreement对话框
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.agreement_title);
            builder.setMessage(R.string.agreement_content);
            builder.setPositiveButton(R.string.agreement_ok, (dialogInterface, which) -> {
                firstUse = false;
                getSharedPreferences("mode", Context.MODE_PRIVATE).edit().putBoolean("mIsFirstUse", false).apply();
                checkPermission();
            });
            builder.setNegativeButton(R.string.exit, (dialogInterface, which) -> finishAndRemoveTask());
            builder.setCancelable(false);
            builder.show();
        } else {
            checkPermission();
        }

        //每隔0.1秒检测一次是否有收到任务，如果有的话执行
        // The first run has no delay, then it repeats every 100 ms on the scheduler thread.
        pollTaskFuture = scheduler.scheduleAtFixedRate(new PollTask(this), 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * With the permission granted, recording starts at once; otherwise an explanation dialog comes
     * first, and its apply button sends request code 1, which onRequestPermissionsResult matches.
     */
    public final void checkPermission() {
        //检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else {
            //没有权限，要求
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.permission_title);
            builder.setMessage(R.string.permission_content);
            builder.setNegativeButton(R.string.exit, (dialogInterface, which) -> finishAndRemoveTask());
            builder.setPositiveButton(R.string.apply, (dialogInterface, which) -> requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1));
            builder.show();
        }
    }

    public final void startRecording() {
        // 检验 APP 签名（从而找出二次打包）
        try {
            String apkSign = f_2.d0(this);
            String apkSignTrue = "2abab998c44c2a6aae6684a5f2dc40bc";
            if (!apkSign.equals(apkSignTrue)) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            System.exit(0);
        }

        // Repeated calls, e.g. from onStart and the permission result, create no second recorder.
        if (recordingStarted) {
            return;
        }
        recordingStarted = true;
        volumeManager = new VolumeRecorder();

        // 更新音量回调
        VolumeListener volumeUpdateListener = new VolumeListener(this);

        // 开始观察音量
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Mono microphone input at 8000 Hz as 16-bit PCM; the permission is checked again
            // because this constructor requires it.
            volumeManager.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, VolumeRecorder.BUFFER_SIZE);
            volumeManager.isRecording = true;
            // No reference to this thread is kept; isRecording on volumeManager is the only handle
            // onStop uses.
            new Thread(new RecordingTask(volumeManager, volumeUpdateListener)).start();
        }
    }

    //闪光
    public final void setFlashlight(boolean enabled) {
        //停了也无法继续点亮
        if (stopped) {
            return;
        }
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Only the first camera that has a flash and faces back is switched; cameras that
            // report neither value are skipped. A CameraAccessException is only printed, so the
            // call fails without notice.
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (flashAvailable != null && flashAvailable && lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    // 支持闪光灯的相机
                    manager.setTorchMode(id, enabled);
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result, as when the request is interrupted, counts as a denial and shows
            // the failure texts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予，开始录音
                startRecording();
            } else {
                // 权限被拒绝，向用户显示提示
                binding.dbText.setText("No Data");
                binding.mainText.setText(getString(R.string.permission_failed));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-enables torch changes after the fab tap or after onStop.
        stopped = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Off first, then stopped, since once stopped is true setFlashlight would skip the off
        // call.
        setFlashlight(false);
        stopped = true;
        // false lets a poll that is already running finish instead of interrupting it.
        pollTaskFuture.cancel(false);
        if (volumeManager != null) {
            volumeManager.isRecording = false;
        }
        // Lets the next onStart's permission check start a fresh recorder.
        recordingStarted = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Interrupts a running poll and ends the executor; it can't take tasks after this.
        scheduler.shutdownNow();
    }

    // 按阈值用不同方式描论
    public final void updateThresholdLabel(int threshold) {
        switch (threshold) {
            case 1 -> Objects.requireNonNull(getSupportActionBar()).setSubtitle(getString(R.string.sensitive)+" (50dB)");
            case 2 ->
                    Objects.requireNonNull(getSupportActionBar()).setSubtitle(getString(R.string.default_x)+" (70dB)");
            case 3 ->
                    Objects.requireNonNull(getSupportActionBar()).setSubtitle(getString(R.string.aaaaa)+" (85dB)");
            default -> Objects.requireNonNull(getSupportActionBar()).setSubtitle(
                            getString(R.string.customize) + " (" + threshold + "dB)"
                    );
        }
    }

}
