// Stand-in for Toro's ToroUtil (im.ene.toro, not served on Maven Central): how much of a player's view is on
// screen.
package im.ene.toro;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ToroUtil {

    private ToroUtil() {
    }

    /** The visible share (0 to 1) of the player's view area. */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent container) {
        View playerView = player.getPlayerView();
        Rect drawRect = new Rect();
        playerView.getDrawingRect(drawRect);
        int drawArea = drawRect.width() * drawRect.height();
        Rect playerRect = new Rect();
        boolean visible = playerView.getGlobalVisibleRect(playerRect, new Point());
        if (!visible || drawArea <= 0) {
            return 0f;
        }
        return playerRect.width() * playerRect.height() / (float) drawArea;
    }
}
