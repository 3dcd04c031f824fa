// Stand-in for the maker's UI library (general.smart.uicompotent.IJKPlayer.IJKPlayerView, an ijkplayer video view): nothing is decoded.
package general.smart.uicompotent.IJKPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IJKPlayerView extends FrameLayout {

    public IJKPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        // Nothing is playing, so there is nothing to free.
    }
}
