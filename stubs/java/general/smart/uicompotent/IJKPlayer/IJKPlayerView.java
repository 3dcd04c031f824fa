// Stand-in for the maker's UI library (general.smart.uicompotent.IJKPlayer.IJKPlayerView, an ijkplayer video view): holds the URL and its state; nothing is decoded.
package general.smart.uicompotent.IJKPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IJKPlayerView extends FrameLayout {

    private String url;
    private boolean playing;

    public IJKPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void immediatelyPlay(String url, boolean fullScreen) {
        this.url = url;
        playing = true;
    }

    public void release() {
        playing = false;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }
}
