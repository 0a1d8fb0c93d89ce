/*
 * Lists circuits in two forms, chosen per row by the item's class. A target circuit becomes a
 * checkable row whose check state lives in the ListView; any other item is cast to a circuit and
 * shown with its place, name and appliance names. The boolean array records which positions have
 * already pushed their initial check state into the list.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;

import java.util.ArrayList;
import java.util.List;

import model.CircuitListModel;

/**
 * Circuit list of the appliance settings. Two kinds of rows: a circuit with its linked appliances
 * (CircuitListModel.CircuitItem, circuit select screen) and a checkable target circuit
 * (CircuitDataModel.CtNoStatusPair, target circuit screens; the list view keeps the check state,
 * seeded from the pair the first time its row is shown).
 */
public class CircuitListAdapter extends ArrayAdapter<Object> {

    private static final int TYPE_CIRCUIT = 0;
    private static final int TYPE_TARGET = 1;

    private final boolean[] seeded;

    public CircuitListAdapter(Context context, List<?> items) {
        // Resource 0 is passed because getView inflates its own layouts. The items are copied into
        // a new list, so the adapter does not hold the caller's list.
        super(context, 0, new ArrayList<Object>(items));
        // One flag per item present at construction, all false at first.
        seeded = new boolean[items.size()];
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof CircuitDataModel.CtNoStatusPair ? TYPE_TARGET : TYPE_CIRCUIT;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Object item = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (item instanceof CircuitDataModel.CtNoStatusPair) {
            CircuitDataModel.CtNoStatusPair pair = (CircuitDataModel.CtNoStatusPair) item;
            View view = convertView != null ? convertView : inflater.inflate(R.layout.item_eco_target_circuit, parent, false);
            CheckedTextView text = view.findViewById(R.id.eco_circuit_check);
            text.setText(circuitLabel(pair.getPlaceName(), pair.getCtName()));
            // Seeding once per position keeps later user ticks, since a row that scrolls back into
            // view leaves the ListView's state alone. With a parent that is not a ListView no
            // state is set and the flag stays false.
            if (!seeded[position] && parent instanceof ListView) {
                seeded[position] = true;
                ((ListView) parent).setItemChecked(position, pair.isChecked());
            }
            return view;
        }
        CircuitListModel.CircuitItem circuit = (CircuitListModel.CircuitItem) item;
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_eco_circuit, parent, false);
        TextView name = view.findViewById(R.id.eco_circuit_name);
        name.setText(circuitLabel(circuit.getPlaceName(), circuit.getName()));
        TextView appliances = view.findViewById(R.id.eco_circuit_appliances);
        List<String> names = new ArrayList<>();
        if (circuit.getAppliances() != null) {
            for (ConsumerElectronics appliance : circuit.getAppliances()) {
                names.add(appliance.getApplianceName());
            }
        }
        // A null or empty appliance list shows the no-appliance text; otherwise the names are
        // joined, e.g. "Fan, Heater".
        appliances.setText(names.isEmpty() ? getContext().getString(R.string.eco_circuit_no_appliance) : TextUtils.join(", ", names));
        return view;
    }

    /**
     * An empty or null place gives the name alone; "Kitchen" and "CT1" give "Kitchen CT1".
     */
    private static String circuitLabel(String place, String name) {
        if (TextUtils.isEmpty(place)) {
            return name;
        }
        return place + " " + name;
    }
}
