/*
 * Reports playback sessions to a session-state server over UDP. A play event starts a polling
 * session, and a stop or error event ends it. setSSMServer must be called before the first play,
 * because the polling task reads the server addresses, ports and MAC from these fields. The inner
 * service's binder drives a background task that sends "command|mac|startTime" datagrams and waits
 * up to three seconds for a reply. A reply either sets the next polling interval or tells the
 * client to end the session. After repeated failures the task moves to the secondary server, and
 * it returns to the primary after a polling reply arrives from the secondary.
 */
package kr.co.solrolio.player.playerfunctionmanager.function;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cudo.state;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SSMManager extends BaseFunctionManager{

    /**
     * Sent as the first field of every datagram body.
     */
    private String stbMac;

    /**
     * ssmIP1 is the server each session starts with; ssmIP2 is used only after repeated failures
     * on the current server.
     */
    private String ssmIP1;
    private String ssmIP2;

    private int ssmPort1;
    private int ssmPort2;

    /**
     * Created on the first play and reused for later sessions; release clears it, so the next play
     * builds a new service instance.
     */
    private SessionStateService.LocalBinder localBinder;

    @Override
    protected void initManager() {
        super.initManager();
    }

    @Override
    public void setECPEvent(state eState, int nParam1, long lParam2, String sParam3, String sParam4) {
        switch (eState) {
            case STATE_PLAY:
                start();
                break;
            case STATE_STOP:
            case STATE_ERROR:
                stop();
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        // The session is marked stopped so the polling task sends its end datagram; the binder is
        // then dropped.
        stop();

        if(localBinder != null) {
            localBinder.sessionStop();
        }
        localBinder = null;
    }

    /**
     * Only stores the values. A running session reads ssmIP1/ssmIP2 and their ports again each
     * time it switches server, so changes take effect at the next switch.
     */
    public void setSSMServer(final String ip1, final String ip2, int port1, int port2, final String stbMacAddr) {
        ssmIP1 = ip1;
        ssmIP2 = ip2;
        ssmPort1 = port1;
        ssmPort2 = port2;
        stbMac = stbMacAddr;
    }

    private void start() {
        Date dt = new Date();
        // Twelve digits, two each for year, month, day, hour, minute and second; this start time
        // goes into every datagram of the session.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        String startTime = sdf.format(dt);
        if(localBinder == null) {
            // The service is constructed directly, and its binder is taken from onBind with a null
            // intent.
            localBinder = (SessionStateService.LocalBinder) (new SessionStateService()).onBind(null);
        } else {
            // The previous session is marked stopped before the new one starts; sessionStart then
            // cancels the old task and launches a fresh one.
            localBinder.sessionStop();
        }
        localBinder.setStartTime(startTime);
        localBinder.sessionStart();
    }

    private void stop() {
        if(localBinder != null) {
            localBinder.sessionStop();
        }
    }

    public void setConnectOtherUser(int result) {
        // Listeners get FUNCTION_MSG_SSM_EXIT first, then the local session is marked stopped.
        sendFunctionMsg(FunctionMsg.FUNCTION_MSG_SSM_EXIT);
        stop();
    }

    /**
     * Holds the polling state that two threads share: the binder methods run on the caller's
     * thread, and the task loop runs on a background thread.
     */
    public class SessionStateService extends Service {

        private final LocalBinder binder = new LocalBinder();

        /**
         * Two-character codes that lead every datagram; a server reply starting with COMMAND_END
         * ends the session.
         */
        private static final String COMMAND_START 		= "01";
        private static final String COMMAND_END 		= "02";

        /**
         * Consecutive failed passes on the current server, from 0 to 3; reaching 3 triggers a
         * server switch on the next failure.
         */
        private int retry_cnt = 0;
        /**
         * Wait between successful polls, in milliseconds; each polling reply from the server
         * replaces it.
         */
        private int polling_time = 60000;

        private DatagramSocket clientSocket = null;
        private boolean session_stop = false;
        private boolean is_session_loop = false;

        /**
         * sessionStart sets it to START and sessionStop sets it to END; makeMessage reads it on
         * every send.
         */
        public String command = COMMAND_START;
        private int connectSsmPort;
        private String connectSsmURL;
        private AsyncTask<String, Integer, String> loopTask;

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return binder;
        }

        @Override
        public void onCreate() {
            super.onCreate();
        }

        @Override
        public void onDestroy() {
            is_session_loop = false;
            if(clientSocket != null) {
                clientSocket.disconnect();
                clientSocket.close();
                clientSocket = null;
            }

            if(loopTask != null) {
                loopTask.cancel(false);
                loopTask = null;
            }
            System.gc();

            super.onDestroy();
        }

        protected void loop() {
            // Each pass sends one datagram and then waits for one reply. After a success the task
            // sleeps for polling_time; after a failure it retries at once.
            loopTask = new AsyncTask<String, Integer, String>() {

                // Set by a valid polling reply and cleared before each polling wait.
                boolean bRecvOk = false;

                protected void onCancelled() {
                    if(clientSocket != null) {
                        clientSocket.disconnect();
                        clientSocket.close();
                        clientSocket = null;
                    }

                    super.onCancelled();
                }

                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                }

                @Override
                protected String doInBackground(String... strings) {
                    InetAddress ip = null;
                    int port = 0;

                    int wt_cnt = 0;

                    while(!isCancelled()) {
                        // Any failure not caught inside counts as a failed pass, waits, and the pass repeats. Examples
                        // are an unknown host, or a socket that sessionStop closed halfway through
                        // a pass.
                        try {
                            if(clientSocket == null) {
                                clientSocket = new DatagramSocket();
                            }

                            port = connectSsmPort;
                            ip = InetAddress.getByName(connectSsmURL);

                            byte[] recvBuff = new byte[1024];

                            String sendMsg = makeMessage();
                            byte[] sendBuff = sendMsg.getBytes();
                            DatagramPacket sendPacket = new DatagramPacket(sendBuff,sendBuff.length,ip,port);

                            try {
                                clientSocket.send(sendPacket);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Session stop requested: close the socket and cancel the task
                            if (command.equals(COMMAND_END)) {
                                if (session_stop) {
                                    try {
                                        if(clientSocket != null) {
                                            clientSocket.disconnect();
                                            clientSocket.close();
                                            clientSocket = null;
                                        }
                                        // The socket is now null, so the receive below fails and
                                        // counts as a failure. The check at the end of the pass
                                        // then sends the end datagram again on a new socket and
                                        // leaves the loop.
                                        loopTask.cancel(true);
                                        loopTask = null;
                                        System.gc();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            DatagramPacket recvPacket = new DatagramPacket(recvBuff, recvBuff.length);
                            try {
                                // Bounds each pass's wait for a reply to three seconds; a timeout
                                // lands in the catch below as a failed pass.
                                clientSocket.setSoTimeout(3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                clientSocket.receive(recvPacket);

                                // The string spans the whole 1024-byte buffer, so trailing NUL
                                // characters follow the reply; trim below strips them because it
                                // drops characters at or below space.
                                String msg = new String(recvPacket.getData());

                                ip = recvPacket.getAddress();
                                port = recvPacket.getPort();

                                if(msg.substring(0, 2).toString().equals(COMMAND_END)) {
                                    publishProgress(9);
                                } else {
                                    // A reply from the secondary means polling resumed, so the
                                    // next pass goes back to the primary.
                                    if(connectSsmURL.equals(ssmIP2)) {
                                        connectSsmURL = ssmIP1;
                                        connectSsmPort = ssmPort1;
                                    }

                                    // Everything after the separator at index 2 is the interval: a
                                    // reply of "01|30000" sets polling_time to 30000. A
                                    // non-numeric body throws and is counted as a failed receive
                                    // below.
                                    msg = msg.substring(3, msg.length()).toString();
                                    polling_time = Integer.parseInt(msg.trim());
                                    bRecvOk = true;
                                }
                            } catch (Exception e) {
                                // On the primary, failures give retry_cnt 1, 2, then 3. The fourth
                                // failure resets it to 0 and switches to the secondary.
                                if (retry_cnt < 3) {
                                    retry_cnt++;
                                } else {
                                    retry_cnt = 0;
                                    connectSsmURL = ssmIP2;
                                    connectSsmPort = ssmPort2;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (retry_cnt < 3) {
                                retry_cnt++;
                            } else {
                                retry_cnt = 0;
                                connectSsmURL = ssmIP2;
                                connectSsmPort = ssmPort2;
                            }
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException ie) {
                            }
                        }

                        // Also ends the loop when sessionStop ran during this pass, even if the
                        // task was never cancelled.
                        if( isCancelled() || session_stop) {
                            // Send the end packet once more before leaving the loop
                            if (command.equals(COMMAND_END)) {
                                if (session_stop) {
                                    DatagramPacket sendPacket;
                                    try {
                                        // A new socket is used because sessionStop may already
                                        // have closed the shared one.
                                        ip = InetAddress.getByName(connectSsmURL);
                                        byte[] sendBuff = makeMessage().getBytes();
                                        sendPacket = new DatagramPacket(sendBuff,sendBuff.length,ip,connectSsmPort);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // If the address cannot be resolved, the task ends without
                                        // sending the end datagram.
                                        return null;
                                    }
                                    DatagramSocket endSocket = null;
                                    try {
                                        endSocket = new DatagramSocket();
                                        endSocket.send(sendPacket);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (endSocket != null) {
                                            endSocket.close();
                                        }
                                    }
                                }
                            }
                            break;
                        }

                        // Only a success, or a third failure on the primary, waits polling_time.
                        // Every other failure retries at once, so on the secondary the task polls
                        // about every three seconds until a reply arrives.
                        if((ssmIP1.equals(connectSsmURL) && retry_cnt >= 3) || bRecvOk == true) {
                            if (bRecvOk) {
                                retry_cnt = 0;
                            }
                            bRecvOk = false;
                        } else {
                            continue;
                        }
                        wt_cnt = 0;

                        try {
                            // Sleeps in 600 ms steps so that a stop is noticed within about 600
                            // ms; the default 60000 ms takes 100 steps.
                            while(wt_cnt < polling_time) {
                                if (isCancelled() || session_stop) {
                                    break;
                                }
                                Thread.sleep(600);				// 600 ms
                                wt_cnt += 600;
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                private String makeMessage() {
                    // Produces, for example, "01|<mac>|<startTime>"; startTime is null if the
                    // binder was never given one.
                    String message_body = stbMac + "|" + binder.getStartTime();
                    String message_send = command + "|" + message_body;

                    return message_send;
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    long return_value = values[0];
                    if(return_value == 9) {
                        is_session_loop = false;
                        if(clientSocket != null) {
                            clientSocket.disconnect();
                            clientSocket.close();
                            clientSocket = null;
                        }

                        if(clientSocket != null) {
                            if(clientSocket.isClosed()) {
                                clientSocket.close();
                            }
                        }

                        // Notifies listeners and marks the session stopped, so the loop stops
                        // polling.
                        setConnectOtherUser((int) return_value);

                        if(loopTask != null) {
                            loopTask.cancel(true);
                            loopTask = null;
                        }
                        System.gc();
                    }
                }
            };
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                loopTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{null});
            } else {
                loopTask.execute(new String[]{null});
            }
        }

        /**
         * The handle that SSMManager uses to control the service; each method changes the flags
         * that the background task checks on every pass.
         */
        public class LocalBinder extends Binder {
            private String startTime = null;

            public SessionStateService getService(){
                return SessionStateService.this;
            }

            public boolean isSessionLoop() {
                return is_session_loop;
            }

            public void sessionStart() {
                // Any socket left over from an earlier session is closed so the new task opens its
                // own.
                if(clientSocket != null) {
                    clientSocket.disconnect();
                    clientSocket.close();
                    clientSocket = null;
                }

                session_stop = false;
                command = COMMAND_START;

                connectSsmURL = ssmIP1;
                connectSsmPort = ssmPort1;

                is_session_loop = true;
                // Cancelling with interruption wakes an old task from its sleep so it exits, and
                // only the new task polls.
                if(loopTask != null) {
                    loopTask.cancel(true);
                    loopTask = null;
                }
                loop();
            }

            /**
             * The task is not cancelled here. It sees session_stop and END at its next check,
             * sends the end datagram, and exits.
             */
            public void sessionStop() {
                if(clientSocket != null) {
                    clientSocket.disconnect();
                    clientSocket.close();
                    clientSocket = null;
                }

                command = COMMAND_END;
                session_stop = true;
                is_session_loop = false;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            /**
             * Null until setStartTime is called; SSMManager.start always sets it before
             * sessionStart.
             */
            public String getStartTime() {
                return this.startTime;
            }
        }
    }
}
