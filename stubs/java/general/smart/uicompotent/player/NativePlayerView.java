// Stand-in for the maker's UI library (general.smart.uicompotent.player.NativePlayerView): holds the URL and its state; nothing is decoded.
package general.smart.uicompotent.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A tap switches full screen on or off and reports it. */
public class NativePlayerView extends FrameLayout {

    public interface OnFullScreenCallBack {
        void OnFullScream(boolean fullScreen);
    }

    private String url;
    private boolean playing;
    private boolean fullScreen;
    private OnFullScreenCallBack onFullScreenCallBack;

    public NativePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen = !fullScreen;
                if (onFullScreenCallBack != null) {
                    onFullScreenCallBack.OnFullScream(fullScreen);
                }
            }
        });
    }

    public void immediatelyPlay(String url, boolean fullScreen) {
        this.url = url;
        this.fullScreen = fullScreen;
        playing = true;
    }

    public void setOnFullScreenCallBack(OnFullScreenCallBack callBack) {
        onFullScreenCallBack = callBack;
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
