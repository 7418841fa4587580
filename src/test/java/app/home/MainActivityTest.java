/*
 * Launches MainActivity with an empty member against the closedServer address, then looks up the
 * icon view of each of the 16 home cards and 12 menu tiles by resource name. It idles until every
 * one of those icons has a drawable, so all card and tile icons must load without any server
 * reply.
 */
package app.home;

import static app.home.HomeTestSupport.closedServer;
import static app.home.HomeTestSupport.home;
import static app.home.HomeTestSupport.idleUntil;
import static app.home.HomeTestSupport.launch;
import static app.home.HomeTestSupport.menu;
import static app.home.HomeTestSupport.view;

import android.view.View;
import android.widget.ImageView;

import com.exlusoft.otoreport.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensBothTabsWithEveryCardAndTileIconDrawn() throws Exception {
        MainActivity activity = launch("", closedServer()).get();
        View cards = home(activity).getView();
        View tiles = menu(activity).getView();
        List<ImageView> icons = new ArrayList<>();
        for (String key : new String[] {"30287", "30288", "30289", "30291", "143305", "143304", "143356", "143357",
                "143358", "143359", "431121", "226738", "431119", "431117", "431118", "66751"}) {
            icons.add(view(cards, "icon" + key));
        }
        for (String key : new String[] {"30299", "66745", "66746", "30301", "30314", "30309", "30304", "499607",
                "30303", "30306", "30302", "30310"}) {
            icons.add(view(tiles, "icon" + key));
        }
        idleUntil(() -> icons.stream().allMatch(icon -> icon.getDrawable() != null));
    }
}
