/*
 * Typed response wrapper whose payload carries a session key and three int ports. The fields are
 * public as well as having getters and setters, so callers can write them directly without the
 * setters. Ports that were never set read as 0.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

public class SessionInfoRes extends ResponseBean<SessionInfoRes.SessionInfoResponse> {
    public static class SessionInfoResponse {

        public String session_key;
        public int	 audioport;
        public int videoport;
        public int centport;

        public String getSession_key() {
            return session_key;
        }

        public void setSession_key(String session_key) {
            this.session_key = session_key;
        }

        public int getAudioport() {
            return audioport;
        }

        public void setAudioport(int audioport) {
            this.audioport = audioport;
        }

        public int getVideoport() {
            return videoport;
        }

        public void setVideoport(int videoport) {
            this.videoport = videoport;
        }

        public int getCentport() {
            return centport;
        }

        public void setCentport(int centport) {
            this.centport = centport;
        }
    }

}
