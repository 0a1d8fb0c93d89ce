/*
 * Robolectric tests that inflate or bind real app layouts, set values through the generated
 * binding classes and check the text, checked and enabled state the views then show. Each test
 * either pushes pending bindings with executePendingBindings or idles the main looper before it
 * reads views, because setters only schedule a rebind. The shared context and inflater come from
 * setUp, and the texts helper gathers every visible string under a root so assertions need not
 * know the exact view tree. The last two tests cover how DataBindingUtil finds the binding class
 * from a root's layout tag and refuses an untagged view.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

import java.util.ArrayList;
import java.util.List;

import app.eco.graph2.BarChartItem;
import app.eco.graph2.EcoDetailItem;
import app.viewmodel.CheckableItemState;
import app.viewmodel.SettingMenuItemState;

/**
 * Inflates bound layouts through DataBindingUtil, as the screens do, and reads the bound values
 * back from the views on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBindingTest {
    private Context context;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // An AppCompat theme is wrapped around the application so that the theme attributes the
        // AppCompat widgets in these layouts look up can resolve when they are inflated.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Walks the tree depth first, adding a view's own text before its children's, so nested rows
     * and CheckedTextViews are all included; a view that is neither a TextView nor a ViewGroup
     * adds nothing and yields an empty list.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void includedRowsShowWhatTheGraphDelegateSets() {
        // DonutGraphDelegate inflates this layout and fills its included item rows.
        EcoAmountItemizeBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.eco_amount_normal_info_area_default, null, false);
        assertNotNull(binding);
        // Inflating through DataBindingUtil tags the root with its binding, so getBinding on that
        // root must return the very same instance.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

        binding.itemOne.setSubtitle("Air conditioner");
        binding.itemOne.setTitle("1,234 Wh");
        binding.itemTwo.setSubtitle("Fridge");
        // The setters only mark the binding dirty; without this call the TextViews would still
        // hold their inflated text when read below.
        binding.executePendingBindings();

        List<String> shown = texts(binding.getRoot());
        assertTrue(shown.contains("Air conditioner"));
        assertTrue(shown.contains("1,234 Wh"));
        assertTrue(shown.contains("Fridge"));
        // Confirms the execute above flushed every change and left nothing scheduled.
        assertFalse(binding.hasPendingBindings());
    }

    /** Receives the save and cancel buttons, as MelvoZoFragment does. */
    private static class Buttons implements CheckableItemState {
        int saves;
        int cancels;

        @Override
        public void onSaveClick(View view) {
            saves++;
        }

        @Override
        public void onCancelClick(View view) {
            cancels++;
        }
    }

    @Test
    public void choiceScreenFollowsItsStateAndTheTappedOption() {
        // MelvoZoFragment: CheckableItemBinding.inflate, a SettingMenuItemState and itself as
        // the button receiver.
        CheckableItemBinding binding = CheckableItemBinding.inflate(inflater, null, false);
        // Each resource id set here is resolved by the layout's expressions, and the assertions
        // below fix which view shows which string.
        SettingMenuItemState state = new SettingMenuItemState();
        state.setTitleRes(R.string.order_edit_complete);
        state.setCaptionRes(R.string.selected);
        state.setNoticeRes(R.string.unselected);
        state.setDescriptionRes(R.string.msg_data_error);
        state.setErrorRes(R.string.msg_communication_error);
        Buttons buttons = new Buttons();
        // The state and the button receiver are attached before setChecked, so the checked change
        // goes through the observed state rather than through an initial bind.
        binding.setStateBinding(state);
        binding.setTitleBinding(buttons);
        // The first option should come out checked and the second unchecked, as the asserts that
        // follow require.
        state.setChecked(true);
        binding.executePendingBindings();

        CheckedTextView first = binding.firstCheckable;
        CheckedTextView second = binding.secondCheckable;
        assertEquals("Cancel", first.getText().toString());
        assertEquals("Close", second.getText().toString());
        assertEquals("Done", binding.labelText.getText().toString());
        assertTrue(first.isChecked());
        assertFalse(second.isChecked());
        assertTrue(texts(binding.getRoot()).contains("The data received was not valid."));

        // Tapping the second option changes the state, and the observed change rebinds the views
        // on the main looper.
        second.performClick();
        // A click changes observable state, and the resulting rebind is posted to the main looper;
        // without idling it the checked flags would still show the earlier choice.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(state.isChanged());
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());

        // A failed load locks both options and shows the error text instead of the description.
        state.setError(true);
        // The error flag is also applied through a posted rebind, so the looper is idled again
        // before the enabled flags and texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isEnabled());
        assertFalse(second.isEnabled());
        assertTrue(texts(binding.getRoot()).contains("Could not communicate with the server."));
    }

    @Test
    public void settingRowShowsItsSubtitle() {
        // The setting menu's row: its summary line, under the title, shows the subtitle set on it.
        RowBadgeBinding binding = DataBindingUtil.inflate(inflater, R.layout.setting_menu_section_item, null, false);
        binding.setSubtitle("Kitchen");
        binding.executePendingBindings();

        // The summary is reached by position, the second child of the root's first child, so
        // rearranging that layout's outer views breaks this lookup before any assertion runs.
        TextView summary = (TextView) ((ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(0)).getChildAt(1);
        assertEquals("Kitchen", summary.getText().toString());
        assertEquals(View.VISIBLE, summary.getVisibility());
    }

    @Test
    public void monthRevenueShowsEachGeneratorsOwnFigure() {
        // RevenueLayout in month mode: the first figure beside the month, the second and third
        // generators' names beside their figures.
        DetailBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.eco_revenue_info_area_month_layout, null, false);
        EcoDetailItem item = new EcoDetailItem();
        binding.setViewModel(item);
        item.setHeadline("2024/05");
        item.setUnitText("120.0");
        item.setFirstDetail("Solar B");
        item.setSecondDetail("45.5");
        item.setThirdDetail("Solar C");
        item.setFourthDetail("12.3");
        binding.executePendingBindings();

        // These pairs fix which bound field reaches which view: the unit text shows in actionView,
        // the second detail in unitView, the third in valueView and the fourth in labelView,
        // whatever the view names suggest.
        assertEquals("120.0", binding.actionView.getText().toString());
        assertEquals("45.5", binding.unitView.getText().toString());
        assertEquals("Solar C", binding.valueView.getText().toString());
        assertEquals("12.3", binding.labelView.getText().toString());
    }

    @Test
    public void monthItemizeMirrorFollowsTheSecondLabel() {
        // PlainListView binds an index-2 BarChartItem to this row.
        AbstractDetailItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.eco_amount_month_itemize_item, null, false);
        BarChartItem item = new BarChartItem();
        item.setEndDate("2023/05");
        item.setSecondLabel("kWh");
        binding.setViewModel(item);
        binding.executePendingBindings();

        // The one second label is expected in both actionText and footerText, while the end date
        // lands in valueText.
        assertEquals("2023/05", binding.valueText.getText().toString());
        assertEquals("kWh", binding.actionText.getText().toString());
        assertEquals("kWh", binding.footerText.getText().toString());
    }

    @Test
    public void hourRevenueShowsEachGeneratorsOwnFigure() {
        // RevenueLayout in hour mode: the time beside the date, the second and third generators'
        // names beside their figures.
        EcoRevenueInfoAreaDefaultLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.eco_revenue_info_area_default_layout, null, false);
        EcoDetailItem item = new EcoDetailItem();
        binding.setDetail(item);
        item.setValueText("10:00");
        item.setUnitText("1.2");
        item.setFirstDetail("Solar B");
        item.setSecondDetail("0.4");
        item.setThirdDetail("Solar C");
        item.setFourthDetail("0.3");
        binding.executePendingBindings();

        // As in month mode, each assertion ties one EcoDetailItem field to one view; the first
        // detail set above is not checked here.
        assertEquals("10:00", binding.detailText.getText().toString());
        assertEquals("1.2", binding.extraText.getText().toString());
        assertEquals("0.4", binding.valueText.getText().toString());
        assertEquals("Solar C", binding.typeText.getText().toString());
        assertEquals("0.3", binding.unitText.getText().toString());
    }

    @Test
    public void deviceRowNameAndStatusReachTheirOwnViews() {
        // The row as UserRoomDeviceBindingImpl maps it: each id on the view type its slot is cast to.
        RelativeLayout root = new RelativeLayout(context);
        // The tag names the layout, and bind uses it to pick the generated binding class; a root
        // without a matching tag is refused, as the last test shows.
        root.setTag("layout/sensor_info_list_item_0");
        AppCompatTextView name = new AppCompatTextView(context);
        AppCompatTextView status = new AppCompatTextView(context);
        // Views and ids are paired by index, ten of each, so every id ends up on the view type the
        // binding casts it to; swapping two entries would make bind fail on a cast.
        View[] views = {new RelativeLayout(context), new UserRoomDeviceIconImageLayout(context, null),
                new View(context), new RelativeLayout(context), name, new LinearLayout(context),
                new ProgressBar(context), status, new AppCompatImageView(context), new AppCompatImageView(context)};
        int[] ids = {R.id.arrow_image, R.id.device_icon_layout, R.id.icon_image_overlay, R.id.container,
                R.id.name_text, R.id.progress_bar, R.id.icon, R.id.status_text, R.id.icon_layout, R.id.right_arrow_image};
        for (int i = 0; i < ids.length; i++) {
            views[i].setId(ids[i]);
            root.addView(views[i]);
        }

        // bind locates each child by id and stores it in a field, so the assertSame checks show
        // that the same objects built above were found.
        UserRoomDeviceBinding binding = DataBindingUtil.bind(root);
        assertSame(name, binding.nameText);
        assertSame(status, binding.statusText);
    }

    @Test
    public void aViewThatIsNotABindingLayoutIsRefused() {
        View plain = new View(context);
        assertNull(DataBindingUtil.getBinding(plain));
        try {
            DataBindingUtil.bind(plain);
            // AssertionError is not an IllegalArgumentException, so it passes through the catch
            // and fails the test when bind accepts the view.
            throw new AssertionError("bind accepted a view without a layout tag");
        } catch (IllegalArgumentException expected) {
            // The runtime only binds roots tagged "layout/<name>_0".
        }
    }
}
