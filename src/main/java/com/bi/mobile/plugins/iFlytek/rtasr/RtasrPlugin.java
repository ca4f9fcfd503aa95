/*
 * Streams microphone audio to a real-time transcription service over a WebSocket and passes the
 * recognized text back to the web layer. "rtasrStart" requests storage and recording permissions.
 * Once they are granted, transcription() opens the socket through WebSocketManager and blocks on a
 * latch until onMessage or onConnectFailed reports how the handshake went. After success it reads
 * the AudioRecordUtils recorder in a loop and sends each chunk. Every "result" message is
 * flattened to text by getContent and sent to the stored callback, which is kept open.
 * "rtasrClose" or onDestroy stops the recorder, which ends the loop so the thread sends an end
 * frame and closes the socket.
 */
package com.bi.mobile.plugins.iFlytek.rtasr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioRecord;
import android.util.Log;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import okio.ByteString;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RtasrPlugin extends CordovaPlugin implements WebSocketCallBack {
    String tag = RtasrPlugin.class.getSimpleName();

    JSONObject jsonObject;
    Context context;
    Activity activity;
    /**
     * Transcription starts only when all three are granted; on denial nothing happens and the
     * callback is never answered.
     */
    Permissions permissions = Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);

    private CallbackContext mCallbackContext;
    private static final SimpleDateFormat sdf;
    static {
        // Shared formatter used only for the timestamps that getCurrentTimeStr adds to log lines.
        sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss.SSS" );
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        Log.e("action=====",action+"");
        Log.e("action=====",action+"");
        context = webView.getContext();
        activity = cordova.getActivity();
        // This is replaced on every call, so transcription results go to the callback of the most
        // recent execute call, including an "rtasrClose" call.
        mCallbackContext = callbackContext;
        // Every action, "rtasrClose" too, needs a first argument whose string form parses as a
        // JSON object. Otherwise a JSONException is thrown before the action is checked.
        Object obj = args.get(0);
        jsonObject = new JSONObject(obj.toString());
        if ("rtasrStart".equals(action)) {
            SoulPermission.getInstance().checkAndRequestPermissions(permissions, new CheckRequestPermissionsListener() {
                @Override
                public void onAllPermissionOk(Permission[] allPermissions) {
                    transcription();
                }

                @Override
                public void onPermissionDenied(Permission[] refusedPermissions) {

                }
            });
        }else if ("rtasrClose".equals(action)){
            // Stopping the recorder ends the read loop in transcription(), whose condition tests
            // the recording state; that thread sends the end frame and then closes the socket.
            AudioRecordUtils.getInstance().stop();
        }
        // Returns true for any action, so unknown actions are not reported to Cordova.
        return true;
    }

    @Override
    public void onDestroy() {
        // Stopping the recorder lets a running transcription thread leave its read loop, send the
        // end frame and close the socket.
        AudioRecordUtils.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public void onConnectSuccess() {
        Log.e(tag,"onConnectSuccess");
    }

    @Override
    public void onConnectFailed() {
        Log.e(tag,"onConnectFailed");
        // Ends any send loop still running once the connection has failed, or lets a thread still
        // waiting for the handshake leave.
        AudioRecordUtils.getInstance().stop();
        handshakeFailed = true;
        handshakeSuccess.countDown();
    }

    @Override
    public void onClose() {
        Log.e(tag,"onClose");
    }
    /**
     * A latch with a count of 1, created fresh on each start; the transcription thread blocks on
     * it until the server answers "started", or the connection fails or the server answers
     * "error" (handshakeFailed).
     */
    CountDownLatch handshakeSuccess;
    /**
     * Written by the socket callbacks and read by the transcription thread once await returns.
     */
    volatile boolean handshakeFailed;
    @Override
    public void onMessage(String text) {
        Log.e(tag,text);
        try {
            JSONObject resultObj = new JSONObject(text);
            // A message without "action" makes getString throw; the catch below prints it and the
            // message is ignored.
            String action = resultObj.getString("action");
            if (Objects.equals("started", action)) {
                // 握手成功
                handshakeSuccess.countDown();
            } else if (Objects.equals("result", action)) {
                // 转写结果
                PluginResult result = new PluginResult(PluginResult.Status.OK, getContent(resultObj.getString("data")));
                // Keeping the callback open lets the same JavaScript callback receive every later
                // partial result.
                result.setKeepCallback(true);
                mCallbackContext.sendPluginResult(result);
                System.out.println(getCurrentTimeStr() + "\tresult: " + getContent(resultObj.getString("data")));
            } else if (Objects.equals("error", action)) {
                // 连接发生错误
                handshakeFailed = true;
                handshakeSuccess.countDown();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public static String getCurrentTimeStr() {
        return sdf.format(new Date());
    }

    /**
     * Concatenates every "w" in cn.st.rt[].ws[].cw[]. For example, rt
     * [{ws:[{cw:[{w:"ab"}]},{cw:[{w:"c"}]}]}] gives "abc".
     */
    public static String getContent(String message) {
        StringBuilder resultBuilder = new StringBuilder();
        try {
            JSONObject messageObj = new JSONObject(message);
            JSONObject cn = messageObj.getJSONObject("cn");
            JSONObject st = cn.getJSONObject("st");
            JSONArray rt = st.getJSONArray("rt");
            for (int i = 0; i < rt.length(); i++) {
                JSONObject obj = rt.getJSONObject(i);
                JSONArray ws = obj.getJSONArray("ws");
                for (int j = 0; j < ws.length(); j++) {
                    JSONObject wsJSONObject = ws.getJSONObject(j);
                    JSONArray cw = wsJSONObject.getJSONArray("cw");
                    for (int k = 0; k < cw.length(); k++) {
                        JSONObject wObj = cw.getJSONObject(k);
                        String str = wObj.getString("w");
                        resultBuilder.append(str);
                    }
                }
            }
        } catch (Exception e) {
            // Any missing key or non-JSON input returns the raw message unchanged instead of text.
            return message;
        }
        return resultBuilder.toString();
    }

    /**
     * Reused for every read of a session and sized to the recorder's buffer size.
     */
    byte[] byteBuffer;
    private void transcription() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 先等握手成功，再传音频数据
                    handshakeSuccess = new CountDownLatch(1);
                    handshakeFailed = false;
                    // 建立连接
                    WebSocketManager.getInstance().init(RtasrPlugin.this);
                    // 等待WebSocket握手请求成功
                    handshakeSuccess.await();
                    if (handshakeFailed) {
                        WebSocketManager.getInstance().close();
                        return;
                    }
                    AudioRecordUtils audioRecordUtils = AudioRecordUtils.getInstance();
                    // 开始输入音频流
                    audioRecordUtils.start();
                    AudioRecord record = audioRecordUtils.getAudioRecord();
                    final int bufferSize = audioRecordUtils.getRecordBufSize();
                    // 上一次发送消息的时间
                    long lastSendTime = 0;
                    byteBuffer = new byte[bufferSize];
                    // The loop ends once stop() takes the recorder out of the recording state.
                    while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        int ret = record.read(byteBuffer, 0, byteBuffer.length);
                        // Negative read results are error codes; those chunks are skipped without
                        // sending, and the loop keeps going.
                        if (ret >= 0){
                            long currentTime = System.currentTimeMillis();
                            // The first chunk only records its time. Later gaps are measured, and
                            // a gap under 40 ms is logged, though the 50 ms sleep below normally
                            // keeps gaps at 50 ms or more.
                            if (lastSendTime == 0) {
                                lastSendTime = System.currentTimeMillis();
                            } else {
                                long distance = currentTime - lastSendTime;
                                if (distance < 40) {
                                    System.out.println("error time interval: " + distance + " ms");
                                }
                                lastSendTime = currentTime;
                            }
                            // Sends only the bytes actually read; for example, 640 bytes read into
                            // a 1280-byte buffer sends 640.
                            WebSocketManager.getInstance().sendMessage(ByteString.of(byteBuffer, 0, ret));
                            try {
                                // Paces the upload at about one chunk per 50 ms plus the read
                                // time.
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // 说明音频结束
                    WebSocketManager.getInstance().sendMessage(ByteString.of("{\"end\": true}".getBytes()));
                    WebSocketManager.getInstance().close();
                    System.out.println("上传的数据== end");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
