/*
 * Keeps a list of allowed Mixpanel event names, read from the mixpanel_events preference as a JSON
 * string array. Only events whose name is on the list are sent, with the base properties merged
 * in.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.common.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelValidator {
    /**
     * Starts empty. An empty or null list makes trackIfAllowed drop every event, so nothing is
     * tracked until loadEvents reads a non-empty list.
     */
    public static List<String> allowedEvents = new ArrayList<>();
    public static void loadEvents(Context context){
         String json= Utilities.getStringPrefOrEmpty(context, "mixpanel_events");
            if (json != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                // A stored value such as ["VPNApp_AppLaunch","VPNApp_VPNConnected"] allows just
                // those two events. Gson can also return null here, which trackIfAllowed treats
                // like an empty list.
                allowedEvents = gson.fromJson(json, type);
                if(allowedEvents!= null){
                    Log.e("MixpanelValidator", ""+allowedEvents.size());
                }
            }

    }
   static void trackIfAllowed(String mixpanelEvent, JSONObject properties) {
        if(allowedEvents!=null && allowedEvents.size()>0 ){
            if(allowedEvents.contains(mixpanelEvent)){
                try {
                    // Base properties are passed first, so keys in the event's own properties
                    // overwrite them during the merge.
                    AppController.getInstance().getMixpanel().track(mixpanelEvent,MixPanelHelper.getMergedProperties(
                            MixPanelHelper.getProperties(mixpanelEvent),
                            properties
                    ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }

    }
}
