// Stand-in for the GameFeat ad wall (an ad service that can't be had here): a plain Activity.
package gamefeat;

import android.app.Activity;

public class GameFeatActivity extends Activity {
}
