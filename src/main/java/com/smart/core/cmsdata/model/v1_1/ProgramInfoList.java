/*
 * Wraps a list of LiveProgram entries on top of BaseInfo, each with a state int, a title, a time
 * kept as a String rather than a number, and a playing flag that only setPlaying changes.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ProgramInfoList extends BaseInfo {

    private List<LiveProgram> data;

    public List<LiveProgram> getData() {
        return data;
    }

    public static class LiveProgram {

        private int state;
        private String title;
        private String time;
        private boolean playing;

        public int getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
