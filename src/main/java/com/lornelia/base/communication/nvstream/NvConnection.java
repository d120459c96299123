package com.lornelia.base.communication.nvstream;

import android.content.Context;

import com.lornelia.base.communication.nvstream.control.ControlStream;
import com.lornelia.base.communication.nvstream.av.video.VideoDecoderRenderer;
import com.lornelia.base.communication.nvstream.av.video.VideoStream;
import com.lornelia.base.communication.nvstream.input.InputSender;
import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.base.communication.nvstream.mouse.MouseStream;
import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.runtime.RuntimeFlags;
import com.lornelia.gamestream.core.utils.GSLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 连接控制:按阶段依次建立与服务器的连接,完成游戏过程的控制。
 * 分别为:Launch启动,Rtsp握手,Control控制,Video视频,Audio音频,Input输入,Mouse鼠标
 */
public class NvConnection {
    String host;
    private String appId;
    ConnectionContext connContext;
    private com.lornelia.base.communication.nvstream.av.audio.AudioStream audioStream;
    private VideoStream videoStream;
    private ControlStream controlStream;
    private MouseStream mouseStream;
    private InputSender inputHandler;
    private int savedLatency;
    private volatile boolean stopped;
    public float mouseSpeed;


    private int drFlags;
    private Object surface;
    private com.lornelia.base.communication.nvstream.av.audio.AudioRenderer audioConfig;


    public ConnectionContext getConnContext() {
        return connContext;
    }

    public NvConnection(Context context, GStreamApp host, String appId, NvConnectionListener callbacks, StreamConfig config) {
        this.host = host.getHost();
        this.appId = appId;
        connContext = new ConnectionContext(context);

        connContext.listener = callbacks;
        connContext.config = config;
        //视频解码格式 已设置且设备不支持h265时选用h264,否则选用h265
        if(SPController.getInstance().config.videoFormat != -1 && !connContext.config.getHevcSupported()){
            connContext.videoFormat = VideoDecoderRenderer.VideoFormat.H264;
        }else {
            connContext.videoFormat = VideoDecoderRenderer.VideoFormat.H265;
        }

        connContext.sessionKey = host.getSessionKey();
        connContext.videoPort = host.getVideoPort();
        connContext.audioPort = host.getAudioPort();
        connContext.controlPort = host.getControlPort();
        connContext.testNetDelayPort=host.getTestNetDelayPort();
        connContext.testNetworkDelayEnabled=SPController.getInstance().getBooleanValue("key_enable_test_network_delay",true);
        connContext.appId = host.getAppId();
        mouseSpeed = SPController.getInstance().getMouseSpeed();

        connContext.mousePort=host.getMousePort();
    }


    /**
     * Aborts in the order input, video, audio, control, mouse. The control stream's average
     * latency is saved before the abort so getAverageNetworkLatency can still report it
     * afterwards. Only inputHandler is cleared; the other stream references stay set.
     */
    public void stop() {
        stopped = true;
        if (inputHandler != null) {
            inputHandler.abort();
            inputHandler = null;
        }
        if (videoStream != null) {
            videoStream.abort();
        }
        if (audioStream != null) {
            audioStream.abort();
        }
        if (controlStream != null) {
            savedLatency = controlStream.getAverageNetworkLatency();
            controlStream.abort();
        }
        if (mouseStream != null) {
            mouseStream.abort();
        }

    }

    public void start(Object surface, int drFlags, com.lornelia.base.communication.nvstream.av.audio.AudioRenderer audioConfig, VideoDecoderRenderer renderer) {
        this.drFlags = drFlags;
        this.audioConfig = audioConfig;
        stopped = false;
        this.surface = surface;

        connContext.renderer = renderer;
        // Both flags are reset before stages run. connectionStarted fires at the end of runStages
        // only if notifyStarted was set meanwhile.
        connContext.notifyStarted = false;
        connContext.stagesComplete = false;

        // Resolve the server hostname
        new Thread() {
            @Override
            public void run() {
                try {
                    connContext.address = InetAddress.getByName(host);
                } catch (UnknownHostException e) {
                    // An unresolvable host ends the attempt here; no stage is started or reported.
                    connContext.listener.connectionTerminated(e);
                    return;
                }
                // Run the connection stages
                runStages();
            }
        }.start();


    }

    /**
     * Runs stages in enum declaration order, so later stages can rely on state from earlier ones.
     * For example, video and input need controlStream from CONTROL_START. The first failure stops
     * the sequence.
     */
    final void runStages() {
        for (NvConnectionListener.Stage stage : NvConnectionListener.Stage.values()) {
            String error = "";
            boolean stageResult;
            if (stage == NvConnectionListener.Stage.LAUNCH_APP) {
                // Stage names are set on the shared enum constants, so the names persist across
                // connections.
                stage.setName(connContext.config.getApp().getAppName());
            } else if (stage == NvConnectionListener.Stage.RTSP_HANDSHAKE) {
                if (connContext != null && connContext.context != null) {
                    stage.setName(connContext.context.getResources().getString(R.string.dl_conn_stage_rtsp));
                }
            } else if (stage == NvConnectionListener.Stage.CONTROL_START) {
                if (connContext != null && connContext.context != null) {
                    stage.setName(connContext.context.getResources().getString(R.string.dl_conn_stage_control_connection));
                }
            } else if (stage == NvConnectionListener.Stage.VIDEO_START) {
                if (connContext != null && connContext.context != null) {
                    stage.setName(connContext.context.getResources().getString(R.string.dl_conn_stage_video_stream));
                }
            } else if (stage == NvConnectionListener.Stage.AUDIO_START) {
                if (connContext != null && connContext.context != null) {
                    stage.setName(connContext.context.getResources().getString(R.string.dl_conn_stage_audio_stream));
                }
            } else if (stage == NvConnectionListener.Stage.INPUT_START) {
                if (connContext != null && connContext.context != null) {
                    stage.setName(connContext.context.getResources().getString(R.string.dl_conn_stage_input_stream));
                }
            } else if (stage == NvConnectionListener.Stage.MOUSE_START) {
                if (connContext != null && connContext.context != null) {
                    stage.setName(connContext.context.getResources().getString(R.string.dl_conn_stage_mouse_stream));
                }
            }
            // Notify the listener that a new stage is starting
            if (connContext != null) {
                connContext.listener.stageStarting(stage);
            }
            try {
                switch (stage) {
                    case LAUNCH_APP:
                        //启动:stream参数,游戏设备的宽高
                        stageResult = startLaunch();
                        break;
                    case RTSP_HANDSHAKE://握手
                        stageResult = startRtsp();
                        break;
                    case CONTROL_START:
                        //启动控制
                        stageResult = startControl();
                        break;
                    case VIDEO_START:
                        //视频
                        stageResult = startVideo();
                        break;
                    case AUDIO_START:
                        //音频
                        stageResult = startAudio();
                        break;
                    case INPUT_START:
                        //输入
                        stageResult = startInput();
                        break;
                    case MOUSE_START:
                        // 鼠标
                        stageResult = startMouse();
                        break;
                    default:
                        stageResult = false;
                        break;
                }
            } catch (Exception e) {
                stageResult = false;
                if (connContext != null) {
                    connContext.listener.displayMessage(e.getMessage());
                    connContext.listener.connectionTerminated(e);
                }
                error = e.getMessage();
            }

            // A stage can fail without an exception, such as when a start method returns false.
            // Then error stays empty.
            if (!stageResult) {
                connContext.listener.stageFailed(stage, error);
                return;
            } else {
                connContext.listener.stageComplete(stage);
            }
            if (stopped) {
                // Abort any stream created by a stage that was still running when stop was called.
                stop();
                return;
            }
        }

        connContext.stagesComplete = true;
        if (connContext.notifyStarted) {
            connContext.listener.connectionStarted();
        }
    }


    private void pauseBriefly() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private boolean startLaunch() {
        //streamParams
        connContext.streamParams = new int[]{7,3,350};
        connContext.featureFlags = 7;
        connContext.width =connContext.config.getWidth();
        connContext.height =connContext.config.getHeight();

        connContext.refreshRate = connContext.config.getRefreshRate();
        connContext.deviceWidth=connContext.config.getDeviceWidth();
        connContext.deviceHeight=connContext.config.getDeviceHeight();
        // Each stage sleeps about 500 ms, so a full run adds roughly 3 seconds of pauses before
        // completion.
        pauseBriefly();
        return true;
    }


    private boolean startRtsp() {
        // Recomputes the format with the same rule as the constructor, so a changed configured
        // format is picked up at handshake time.
        if(SPController.getInstance().config.videoFormat != -1 && !connContext.config.getHevcSupported()){
            connContext.videoFormat = VideoDecoderRenderer.VideoFormat.H264;
        }else {
            connContext.videoFormat = VideoDecoderRenderer.VideoFormat.H265;
        }

        if (connContext.videoFormat == VideoDecoderRenderer.VideoFormat.H265) {
            //H265码率按配置码率的0.75计算
            connContext.bitrate = (int) ((double) connContext.config.getBitrate() * 0.75);
        }else {
            connContext.bitrate = connContext.config.getBitrate();
        }

        pauseBriefly();
        return true;
    }

    private boolean startControl() throws IOException {
        controlStream = new ControlStream(connContext);
        controlStream.initialize();
        controlStream.start();
        pauseBriefly();
        return true;
    }

    private boolean startVideo() throws IOException {
        // Needs controlStream from CONTROL_START; this stage relies on that stage having completed
        // first.
        videoStream = new VideoStream(connContext, controlStream);
        boolean ret = videoStream.startVideoStream(surface, drFlags);
        pauseBriefly();
        return ret;
    }

    private boolean startAudio() throws IOException {
        audioStream = new com.lornelia.base.communication.nvstream.av.audio.AudioStream(connContext, audioConfig);
        boolean ret = audioStream.startAudioStream();
        pauseBriefly();
        return ret;
    }

    /**
     * 输入:键盘、鼠标、手柄操作
     */
    private boolean startInput() {

        inputHandler = new InputSender(connContext);
        // Input is sent through the control stream, so CONTROL_START must have succeeded earlier.
        inputHandler.initialize(controlStream);
        inputHandler.start();

        pauseBriefly();
        return true;
    }

    // 鼠标流未单独建立,该阶段直接视为成功
    private boolean startMouse() throws IOException {
        return true;
    }



    /**
     * All send methods silently drop input until INPUT_START has created inputHandler, and again
     * after stop clears it.
     */
    public void sendMouseMove(final float deltaX, final float deltaY, int x, boolean flag) {
        GSLog.info("sendMouseMove move:" + deltaX + "," + deltaY);
        if (inputHandler == null) {
            return;
        }
        inputHandler.sendMouseMove(deltaX, deltaY, x, flag);
    }


    public void sendRootedMouseMove(final float deltaX, final float deltaY) {
        if (inputHandler == null)
            return;
        // Only the rooted path scales by mouseSpeed, which is read from settings once in the
        // constructor. A speed of 1.5 turns a 10 px delta into 15.
        inputHandler.sendRootedMouseMove(deltaX * mouseSpeed, deltaY * mouseSpeed);
    }

    public void sendRepairMouseMove(float deltaX, float deltaY, int x, boolean flag, float pointX, float pointY) {
        if (inputHandler == null) {
            return;
        }
        inputHandler.sendRepairMouseMove(deltaX, deltaY, x, flag, pointX, pointY);
    }


    public void sendMouseButtonDown(final byte mouseButton, float x, float y) {
        if (inputHandler == null) {
            return;
        }


        inputHandler.sendMouseButtonDown(mouseButton, x, y);
    }

    public void sendMouseButtonUp(final byte mouseButton, float x, float y) {
        GSLog.info("sendMouseButtonUp mouseUP:" + mouseButton + "," + x + "," + y);
        if (inputHandler == null) {
            return;
        }
        inputHandler.sendMouseButtonUp(mouseButton, x, y);

    }

    public void sendControllerInput(final short controllerNumber, final short activeGamepadMask,
                                    final short buttonFlags, final byte leftTrigger, final byte rightTrigger,
                                    final short leftStickX, final short leftStickY,
                                    final short rightStickX, final short rightStickY) {


        if (inputHandler == null) {
            return;
        }

        String g_input =
                "controllerNumber: " + controllerNumber +
                        " &activeGamepadMask: " + activeGamepadMask +
                        " &buttonFlags: " + buttonFlags +
                        " &leftTrigger: " + leftTrigger +
                        " &rightTrigger: " + rightTrigger +
                        " &leftStickX: " + leftStickX +
                        " &leftStickY: " + leftStickY +
                        " &rightStickX: " + rightStickX +
                        " &rightStickY: " + rightStickY;

        GSLog.info("BY000 [NvConnection] controler0 = " + g_input);
        inputHandler.sendControllerInput(controllerNumber, activeGamepadMask, buttonFlags, leftTrigger, rightTrigger,
                leftStickX, leftStickY, rightStickX, rightStickY);
    }

    public void sendControllerInput(final short buttonFlags,
                                    final byte leftTrigger, final byte rightTrigger,
                                    final short leftStickX, final short leftStickY,
                                    final short rightStickX, final short rightStickY) {
        if (inputHandler == null) {
            return;
        }


        String g_input =
                " &buttonFlags: " + buttonFlags +
                        " &leftTrigger: " + leftTrigger +
                        " &rightTrigger: " + rightTrigger +
                        " &leftStickX: " + leftStickX +
                        " &leftStickY: " + leftStickY +
                        " &rightStickX: " + rightStickX +
                        " &rightStickY: " + rightStickY;

        GSLog.info("BY000 [NvConnection] controler1 = " + g_input);
        inputHandler.sendControllerInput(buttonFlags, leftTrigger, rightTrigger,
                leftStickX, leftStickY, rightStickX, rightStickY);
    }

    public void sendKeyboardInput(final short keyMap, final byte keyDirection, final byte modifier) {
        if (inputHandler == null) {
            return;
        }
        // Key codes 0x25 to 0x28 pause the calling thread 50 ms before sending, unless verbose
        // logging is on.
        if (!RuntimeFlags.verboseLogging && (keyMap == 0x26 || keyMap == 0x28 || keyMap == 0x25 || keyMap == 0x27)) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                GSLog.info("---sendKeyboardInput--e--> " + e.getMessage());
            }
        }
        inputHandler.sendKeyboardInput(keyMap, keyDirection, modifier);
    }

    public void sendUnicodeKeyboardInput(int keyMap, int operate) {
        if (inputHandler != null) {
            inputHandler.sendUnicodeKeyboardInput(keyMap, operate);
        }

    }
    public void sendMouseScroll(final byte amount) {
        if(inputHandler == null) {
            return;
        }
        inputHandler.sendMouseScroll(amount);

    }

    public void sendSpecialOperate(final short operate, int x,int y,int width,int height) {
        if(inputHandler != null) {
            inputHandler.sendSpecialOperate(operate, x, y,width,height);
        }
    }

    public VideoDecoderRenderer.VideoFormat getActiveVideoFormat() {
        return connContext.videoFormat;
    }

    /**
     * Falls back to the value saved by stop. Before any control stream exists, this is 0.
     */
    public int getAverageNetworkLatency() {
        if (controlStream != null) {
            return controlStream.getAverageNetworkLatency();
        } else {
            return savedLatency;
        }
    }

}
