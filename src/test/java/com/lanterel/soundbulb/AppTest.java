/*
 * Robolectric tests that seed the mode preferences, build a fresh activity and check its views,
 * dialogs, menu results and the shadowed back-camera torch. Sound is faked through a
 * ShadowAudioRecord source and time through ShadowSystemClock. Background work is awaited by
 * idling the main looper until a condition holds, and timeouts turn a condition that never holds
 * into a failure.
 */
package com.lanterel.soundbulb;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.hardware.camera2.CameraCharacteristics.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.hardware.camera2.*;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import audio.RecordingTask;
import audio.VolumeRecorder;
import dialog.ImageDialog;
import k2.f_2;
import listener.VolumeListener;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CameraManager camera = app.getSystemService(CameraManager.class);

    /**
     * Registers back camera 0 with a flash before each test and switches its torch off, so torch()
     * starts as false.
     */
    @Before
    public void addTorch() throws Exception {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(LENS_FACING, LENS_FACING_BACK);
        shadowOf(camera).addCamera("0", back);
        camera.setTorchMode("0", false);
    }

    /**
     * Uses commit so the values are stored before the activity is built and set up to resumed;
     * thresholds 1 to 3 are modes, and other values are a custom dB limit.
     */
    private ActivityController<MainActivity> start(boolean firstUse, int threshold) {
        app.getSharedPreferences("mode", 0).edit().putBoolean("mIsFirstUse", firstUse).putInt("mThreshold", threshold).commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Presses a button on the newest AlertDialog, then idles the main looper so the results it
     * posts, such as a following dialog, are handled.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean torch() {
        return shadowOf(camera).getTorchMode("0");
    }

    /**
     * Polls every 20 ms and idles the main looper each time so posted UI work runs; it never gives
     * up on its own and relies on the test timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        while (!done.getAsBoolean()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startShowsThresholdAndCircle() {
        // Mode 2 shows the preset label, while a threshold that is not a mode shows as a custom dB
        // value.
        assertEquals("Default (70dB)", start(true, 2).get().getSupportActionBar().getSubtitle());
        assertEquals("Custom (60dB)", start(true, 60).get().getSupportActionBar().getSubtitle());
        // 70% of the short side, 320 px, in portrait and in landscape.
        assertEquals(224, start(true, 2).get().binding.circle.getLayoutParams().width);
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(224, start(true, 2).get().binding.circle.getLayoutParams().height);
    }

    @Test
    public void agreementLeadsToPermissionRequestOrExit() {
        MainActivity activity = start(true, 2).get();
        // The first-use dialog cannot be cancelled; two positive presses lead to a permission
        // request with code 1, and a negative press finishes the activity.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        click(BUTTON_POSITIVE);
        click(BUTTON_POSITIVE);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity = start(true, 2).get();
        click(BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedOrCancelledPermissionShowsNoData() {
        MainActivity activity = start(false, 2).get();
        // An empty result, as when the request is cancelled, and a denied grant both lead to No
        // Data; the text is cleared in between so the second call must set it again.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("No Data", text(activity.binding.dbText));
        assertEquals(activity.getString(R.string.permission_failed), text(activity.binding.mainText));
        activity.binding.dbText.setText("");
        activity.onRequestPermissionsResult(1, new String[1], new int[]{-1});
        assertEquals("No Data", text(activity.binding.dbText));
    }

    @Test
    public void signatureCheckStopsOtherCertificates() throws Exception {
        // Swaps in a one-byte certificate and grants audio; the test then expects no dialog, a
        // fixed digest from f_2.d0, and that recording never started.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{6})};
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        MainActivity activity = start(false, 2).get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("06eca1b437c7904cc3ce6546c8110110", f_2.d0(activity));
        assertFalse(activity.recordingStarted);
    }

    @Test
    public void menuOpensPagesDonateAndExit() {
        MainActivity activity = start(false, 2).get();
        shadowOf(activity).clickMenuItem(R.id.toolbar_about);
        // The about item starts SubActivity with data 2, which is the about page.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("data", 0));
        shadowOf(activity).clickMenuItem(R.id.toolbar_donate);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);
        assertEquals(activity.getString(R.string.donate_cola), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.toolbar_exit);
        assertTrue(activity.isFinishing());
    }

    @Test(timeout = 10000)
    public void soundGoesToTextsAndTorch() throws Exception {
        // Kept in an array so the fake source can read amplitudes that the test changes later.
        short[] amplitude = {10000};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                Arrays.fill(buffer, offset, offset + size, amplitude[0]);
                return size;
            }
        });
        ActivityController<MainActivity> controller = start(false, 2);
        MainActivity activity = controller.get();
        // As startRecording builds them behind the signature check.
        VolumeRecorder recorder = activity.volumeManager = new VolumeRecorder();
        recorder.audioRecord = new AudioRecord(1, 8000, 1, 2, VolumeRecorder.BUFFER_SIZE);
        recorder.isRecording = true;
        Thread thread = new Thread(new RecordingTask(recorder, new VolumeListener(activity)));
        thread.start();
        // An amplitude of 10000 gives 80 dB, which is above the mode 2 limit of 70, so the torch
        // goes on.
        await(() -> text(activity.binding.dbText).equals("80dB") && torch());
        amplitude[0] = 100;
        // An amplitude of 100 gives a mean square of 1e4, so 40 dB, which is below the limit, and
        // the torch goes off.
        await(() -> text(activity.binding.dbText).equals("40dB") && !torch());
        // Pausing and stopping must end the loop: join returns and the recorder ends up released.
        controller.pause().stop();
        thread.join();
        assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.audioRecord.getState());
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void levelTextsFollowThreshold() {
        MainActivity a = start(false, 2).get();
        VolumeListener listener = new VolumeListener(a);
        String[] expected = {a.levelLowText, a.levelNormalText, a.levelOkText, a.levelHighText, a.homoOkText, a.zLowText, a.zHighText};
        // Readings sit on each side of the mode 2 bands, 84 falls in the mode 3 ok band of 75 to
        // 84, and 59 and 60 sit on either side of the custom limit of 60.
        double[] readings = {49.9, 50, 69.9, 70, 84, 59, 60};
        for (int i = 0; i < readings.length; i++) {
            a.threshold = i < 4 ? 2 : i < 5 ? 3 : 60;
            // On the main thread, runOnUiThread runs show at once, so the text can be checked
            // immediately.
            listener.onVolume(readings[i]);
            assertEquals(expected[i], text(a.binding.mainText));
        }
    }

    @Test
    public void recordsReachAchievementsPage() {
        VolumeListener listener = new VolumeListener(start(false, 2).get());
        // 75 starts a loud stretch; 72 three seconds later saves 3 s; 40 ends the stretch; 80
        // raises the loudest reading, and its 2 s stretch does not beat 3.
        listener.onVolume(75);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        listener.onVolume(72);
        listener.onVolume(40);
        listener.onVolume(80);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        listener.onVolume(80);
        assertEquals("Achievements: Loudest: 80dB\nLongest loud time: 3s", page(3));
    }

    /**
     * Builds SubActivity with the data extra and joins the toolbar title with the first child's
     * text, or returns null when the root is empty.
     */
    private String page(int data) {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, new Intent(app, SubActivity.class).putExtra("data", data)).setup().get();
        ViewGroup root = sub.findViewById(R.id.sub_root);
        return root.getChildCount() == 0 ? null : sub.getSupportActionBar().getTitle() + ": " + text(root.getChildAt(0));
    }

    @Test
    public void subActivityShowsPageByData() {
        assertEquals("About: " + app.getString(R.string.about_text), page(2));
        assertNull(page(9));
        // With no extra, the Easter egg page shows, and after recreate it still shows only once.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class).setup().recreate().get();
        assertEquals("Easter egg", sub.getSupportActionBar().getTitle());
        assertEquals(1, ((ViewGroup) sub.findViewById(R.id.sub_root)).getChildCount());
        shadowOf(sub).clickMenuItem(android.R.id.home);
        assertTrue(sub.isFinishing());
    }

    /**
     * Queues a request as VolumeListener does, waits until the flag is cleared as PollTask does
     * after acting, then reads the torch.
     */
    private boolean torchAfter(MainActivity activity, int state) throws InterruptedException {
        activity.pendingState = state;
        activity.pendingFlag = true;
        await(() -> !activity.pendingFlag);
        return torch();
    }

    @Test(timeout = 10000)
    public void fabAndStopBlockTorchUntilResume() throws Exception {
        ActivityController<MainActivity> controller = start(false, 2);
        MainActivity activity = controller.get();
        assertTrue(torchAfter(activity, 1));
        // The fab turns the torch off, shows ???, and keeps later requests from lighting it until
        // a pause and resume.
        activity.binding.fab.performClick();
        assertEquals("???", text(activity.binding.dbText));
        assertFalse(torch());
        assertFalse(torchAfter(activity, 1));
        controller.pause().resume();
        assertFalse(activity.stopped);
        assertTrue(torchAfter(activity, 1));
        // Stopping sets stopped and turns the torch off; the flag set afterwards stays untouched
        // for 300 ms, and destroy shuts the scheduler down.
        controller.pause().stop();
        assertTrue(activity.stopped);
        assertFalse(torch());
        activity.pendingFlag = true;
        Thread.sleep(300);
        assertTrue(activity.pendingFlag);
        controller.destroy();
        assertTrue(activity.scheduler.isShutdown());
    }
}
