package store;

import androidx.core.util.Pair;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.AppSettings;

/**
 * Circuits with an on/off state from the server (circuit number, state), completed with the
 * circuit names of the app info. update keeps the latest list and hands it to every registered
 * listener; a listener registered later gets the latest list at once.
 */
public abstract class CircuitDataStore {

    public interface CircuitDataListener {
        void onCircuitDataLoaded(CircuitDataModel data);
    }

    private static final List<CircuitDataListener> listeners = new CopyOnWriteArrayList<>();
    private static CircuitDataModel latest;

    public static void register(CircuitDataListener listener) {
        listeners.add(listener);
        if (latest != null) {
            listener.onCircuitDataLoaded(latest);
        }
    }

    public static void unregister(CircuitDataListener listener) {
        listeners.remove(listener);
    }

    public static void update(List<Pair<String, Boolean>> ctNoStatusList) {
        CircuitDataModel model = new CircuitDataModel();
        model.getItems().addAll(filterCircuits(ctNoStatusList, null));
        latest = model;
        for (CircuitDataListener listener : listeners) {
            listener.onCircuitDataLoaded(model);
        }
    }

    /**
     * The circuits whose display flag is not false (all of them without flags), each with its
     * place and name from the app info (empty when the app info does not know the circuit).
     */
    public static List<CircuitDataModel.CtNoStatusPair> filterCircuits(List<Pair<String, Boolean>> ctNoStatusList,
                                                                     Map<String, Boolean> displayFlags) {
        List<CircuitDataModel.CtNoStatusPair> list = new ArrayList<>();
        AppSettings.AppData appData = AppSettings.getInstance(HemsApplication.getInstance()).getAppData();
        AppInfo appInfo = appData == null ? null : appData.appInfo;
        for (Pair<String, Boolean> pair : ctNoStatusList) {
            String ctNo = pair.first;
            if (displayFlags != null && Boolean.FALSE.equals(displayFlags.get(ctNo))) {
                continue;
            }
            AppInfo.CircuitDetail detail = appInfo == null ? null : appInfo.findCircuitDetailByCtNo(ctNo);
            String placeName = detail == null || detail.mPlaceName == null ? "" : detail.mPlaceName;
            String ctName = detail == null || detail.mName == null ? "" : detail.mName;
            list.add(new CircuitDataModel.CtNoStatusPair(placeName, ctName, ctNo, Boolean.TRUE.equals(pair.second)));
        }
        return list;
    }
}
