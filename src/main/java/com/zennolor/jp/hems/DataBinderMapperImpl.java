/*
 * Maps Android layout resource ids and root-view tag strings to data-binding objects for 77
 * layouts, and maps variable ids to variable names. A layout id is first turned into a local id
 * from 1 to 77 through idToLocalId. getDataBinder then picks one of two factory methods by that
 * local id, and each factory checks the root view's tag against the expected "layout/<name>_0"
 * string before building the binding class fixed for that case. getLayoutId works in the other
 * direction, from tag string to layout id, through the LayoutTags map, and convertBrIdToString
 * reads the InnerBrLookup table. Within this class all three tables are filled only in static
 * initializers and only read afterwards.
 */
package com.zennolor.jp.hems;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.SelectableItemBinding;
import app.databinding.SwitchRowBinding;
import app.databinding.MelvoZoFragmentBinding;
import app.databinding.WebPageBinding;
import app.databinding.SettingRowBinding;
import app.databinding.ButtonListBinding;
import app.databinding.ListBinding;
import app.databinding.MenuBinding;
import app.databinding.MelvoZoItemBindingImpl;
import app.databinding.SettingOnOffItemBindingImpl;
import app.databinding.UserRoomDeviceBindingImpl;
import app.databinding.ItemDetailBinding;
import app.databinding.AlarmSettingBinding;
import app.databinding.SettingMenuBindingImpl;
import app.databinding.TransactionItemBinding;
import app.databinding.FragmentReturnNotifyChoiceSettingBindingImpl;
import app.databinding.TextRowBinding;
import app.databinding.EcoAmountCreateElecMonthItemizeItemBindingImpl;
import app.databinding.FragmentSensorLinkageAirConditionerSettingBindingImpl;
import app.databinding.BadgeRowBindingImpl;
import app.databinding.ItemHeaderBinding;
import app.databinding.ListItemBinding;
import app.databinding.SwitchItemBinding;
import app.databinding.TitleIconItemBinding;
import app.databinding.ListPanelBinding;
import app.databinding.TextPairItemBinding;
import app.databinding.FragmentSensorLinkageComeHomeDeliverySettingBindingImpl;
import app.databinding.IconTextItemBinding;
import app.databinding.DetailItemBinding;
import app.databinding.SettingsItemBinding;
import app.databinding.TargetCircuitEditLayoutBindingImpl;
import app.databinding.EcoAmountMonthItemizeItemBindingImpl;
import app.databinding.ToggleRowBindingImpl;
import app.databinding.CheckedItemBindingImpl;
import app.databinding.GraphSummaryBindingImpl;
import app.databinding.FragmentSensorLinkageGoOutSceneSettingBindingImpl;
import app.databinding.UserDeselectItemTwoUsersBinding;
import app.databinding.EcoAmountNormalInfoAmountChargeAreaDefaultMonthBinding;
import app.databinding.EcoAmountNormalInfoAmountChargeAreaNocircuitBinding;
import app.databinding.ActionPanelBinding;
import app.databinding.MelvoZoItemBinding;
import app.databinding.TextPanelImplBinding;
import app.databinding.ButtonPanelImplBinding;
import app.databinding.EcoAmountItemizeBindingImpl;
import app.databinding.WebProgressBindingImpl;
import app.databinding.IconItemBindingImpl;
import app.databinding.ItemHeaderBindingImpl;
import app.databinding.SelectableItemBindingImpl;
import app.databinding.ClosingUpStateHeaderBindingImpl;
import app.databinding.SummaryBindingImpl;
import app.databinding.ComfortDetailBindingImpl;
import app.databinding.ComfortSupportTabClosingUpTopFragmentBindingImpl;
import app.databinding.ExtendedDetailBinding;
import app.databinding.IconIncomeMiniBindingImpl;
import app.databinding.ComfortTextBinding;
import app.databinding.EcoRevenueInfoAreaMonthLayoutBindingImpl;
import app.databinding.TextAlphaBinding;
import app.databinding.DeviceIconLayoutBindingImpl;
import app.databinding.InfoTextBindingImpl;
import app.databinding.OptionRowBindingImpl;
import app.databinding.ReportActionBindingImpl;
import app.databinding.EcoSimpleOneLineInfoAreaLayoutBindingImpl;
import app.databinding.SytefenAnalysisReportDetailEvchargeLayoutBindingImpl;
import app.databinding.DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBindingImpl;
import app.databinding.MelvoZoDetailBinding;
import app.databinding.NotifySettingsBinding;
import app.databinding.MelvoZoListBinding;
import app.databinding.SupportItemDetailBinding;
import app.databinding.TextValueBinding;
import app.databinding.RadioOptionBinding;
import app.databinding.EcoLiveLayoutBinding;
import app.databinding.NotifySettingSwitchBindingImpl;
import app.databinding.RadioItemBinding;
import app.databinding.EcoWaterGraphInfoLayoutBindingImpl;
import app.databinding.SwitchTextBinding;
import app.databinding.DeviceBulkSceneEditDeviceEachLayoutBinding;

/**
 * Extends the androidx DataBinderMapper so data-binding callers can ask for a binding by layout id
 * or by tag instead of naming binding classes. Four places must list the same layouts with the
 * same numbering: the tag table, the local-id table and the case labels of both factory methods.
 * If a layout is added to one and not the others, lookups for a layout that exists return null or
 * throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout resource id to local id 1..77. SparseIntArray.get returns 0 for a missing key, so 0
     * means "not handled here" and local ids must start at 1. The initial capacity of 77 equals
     * the number of puts in the static block, so filling it needs no growth.
     */
    private static final SparseIntArray idToLocalId = new SparseIntArray(77);

    /**
     * Holder for the tag-to-layout table. Java initializes a nested class when its static field is
     * first accessed, so this map is built on the first lookup in getLayoutId, not when the outer
     * class loads.
     */
    private abstract static class LayoutTags {
        /**
         * Raw HashMap from root tag string to boxed layout id. With the default load factor of
         * 0.75, a requested capacity of 77 rounds up to 128 buckets with a resize threshold of 96,
         * so the 77 entries fit without rehashing.
         */
        static final HashMap tagToLayoutId = new HashMap(77);

        static {
            // Each key is "layout/", then the layout's resource name, then "_0". The same literal
            // must appear in that layout's factory branch, because getLayoutId and the factory tag
            // checks both compare by exact string equality.
            tagToLayoutId.put("layout/alarm_set_mode_fragment_0", Integer.valueOf(R.layout.alarm_set_mode_fragment));
            tagToLayoutId.put("layout/button_itemize_0", Integer.valueOf(R.layout.button_itemize));
            tagToLayoutId.put("layout/closing_up_alarm_set_mode_list_item_0", Integer.valueOf(R.layout.closing_up_alarm_set_mode_list_item));
            tagToLayoutId.put("layout/closing_up_state_header_0", Integer.valueOf(R.layout.closing_up_state_header));
            tagToLayoutId.put("layout/comfort_support_tab_closing_up_top_fragment_0", Integer.valueOf(R.layout.comfort_support_tab_closing_up_top_fragment));
            tagToLayoutId.put("layout/connect_appliances_setting_list_row_0", Integer.valueOf(R.layout.connect_appliances_setting_list_row));
            tagToLayoutId.put("layout/controllable_info_list_item_0", Integer.valueOf(R.layout.controllable_info_list_item));
            tagToLayoutId.put("layout/device_bulk_scene_edit_adnet_adapter_layout_0", Integer.valueOf(R.layout.device_bulk_scene_edit_adnet_adapter_layout));
            tagToLayoutId.put("layout/device_bulk_scene_edit_choice_adnet_adapter_scene_fragment_0", Integer.valueOf(R.layout.device_bulk_scene_edit_choice_adnet_adapter_scene_fragment));
            tagToLayoutId.put("layout/device_bulk_scene_edit_choice_device_fragment_0", Integer.valueOf(R.layout.device_bulk_scene_edit_choice_device_fragment));
            tagToLayoutId.put("layout/device_bulk_scene_edit_choice_icon_item_0", Integer.valueOf(R.layout.device_bulk_scene_edit_choice_icon_item));
            tagToLayoutId.put("layout/device_bulk_scene_edit_choice_item_0", Integer.valueOf(R.layout.device_bulk_scene_edit_choice_item));
            tagToLayoutId.put("layout/device_bulk_scene_edit_device_each_layout_0", Integer.valueOf(R.layout.device_bulk_scene_edit_device_each_layout));
            tagToLayoutId.put("layout/device_bulk_scene_edit_fragment_0", Integer.valueOf(R.layout.device_bulk_scene_edit_fragment));
            tagToLayoutId.put("layout/device_bulk_scene_edit_icon_choice_fragment_0", Integer.valueOf(R.layout.device_bulk_scene_edit_icon_choice_fragment));
            tagToLayoutId.put("layout/device_light_list_control_fragment_0", Integer.valueOf(R.layout.device_light_list_control_fragment));
            tagToLayoutId.put("layout/eco_amount_create_elec_info_area_layout_0", Integer.valueOf(R.layout.eco_amount_create_elec_info_area_layout));
            tagToLayoutId.put("layout/eco_amount_create_elec_info_area_month_layout_0", Integer.valueOf(R.layout.eco_amount_create_elec_info_area_month_layout));
            tagToLayoutId.put("layout/eco_amount_create_elec_month_itemize_item_0", Integer.valueOf(R.layout.eco_amount_create_elec_month_itemize_item));
            tagToLayoutId.put("layout/eco_amount_itemize_item_0", Integer.valueOf(R.layout.eco_amount_itemize_item));
            tagToLayoutId.put("layout/eco_amount_itemize_smallitem_0", Integer.valueOf(R.layout.eco_amount_itemize_smallitem));
            tagToLayoutId.put("layout/eco_amount_itemize_smallitem_other_0", Integer.valueOf(R.layout.eco_amount_itemize_smallitem_other));
            tagToLayoutId.put("layout/eco_amount_month_itemize_item_0", Integer.valueOf(R.layout.eco_amount_month_itemize_item));
            tagToLayoutId.put("layout/eco_amount_normal_info_amount_charge_area_default_0", Integer.valueOf(R.layout.eco_amount_normal_info_amount_charge_area_default));
            tagToLayoutId.put("layout/eco_amount_normal_info_amount_charge_area_default_month_0", Integer.valueOf(R.layout.eco_amount_normal_info_amount_charge_area_default_month));
            tagToLayoutId.put("layout/eco_amount_normal_info_amount_charge_area_nocircuit_0", Integer.valueOf(R.layout.eco_amount_normal_info_amount_charge_area_nocircuit));
            tagToLayoutId.put("layout/eco_amount_normal_info_amount_charge_area_nocircuit_month_0", Integer.valueOf(R.layout.eco_amount_normal_info_amount_charge_area_nocircuit_month));
            tagToLayoutId.put("layout/eco_amount_normal_info_area_default_0", Integer.valueOf(R.layout.eco_amount_normal_info_area_default));
            tagToLayoutId.put("layout/eco_amount_normal_info_area_nocircuit_0", Integer.valueOf(R.layout.eco_amount_normal_info_area_nocircuit));
            tagToLayoutId.put("layout/eco_ev_charging_graph_info_layout_0", Integer.valueOf(R.layout.eco_ev_charging_graph_info_layout));
            tagToLayoutId.put("layout/eco_revenue_info_area_default_layout_0", Integer.valueOf(R.layout.eco_revenue_info_area_default_layout));
            tagToLayoutId.put("layout/eco_revenue_info_area_month_layout_0", Integer.valueOf(R.layout.eco_revenue_info_area_month_layout));
            tagToLayoutId.put("layout/eco_simple_info_area_layout_0", Integer.valueOf(R.layout.eco_simple_info_area_layout));
            tagToLayoutId.put("layout/eco_simple_one_line_info_area_layout_0", Integer.valueOf(R.layout.eco_simple_one_line_info_area_layout));
            tagToLayoutId.put("layout/eco_smartmeter_info_area_as_component_layout_0", Integer.valueOf(R.layout.eco_smartmeter_info_area_as_component_layout));
            tagToLayoutId.put("layout/eco_smartmeter_info_area_default_layout_0", Integer.valueOf(R.layout.eco_smartmeter_info_area_default_layout));
            tagToLayoutId.put("layout/eco_usinglive_layout_0", Integer.valueOf(R.layout.eco_usinglive_layout));
            tagToLayoutId.put("layout/eco_water_graph_info_layout_0", Integer.valueOf(R.layout.eco_water_graph_info_layout));
            tagToLayoutId.put("layout/firm_update_fragment_0", Integer.valueOf(R.layout.firm_update_fragment));
            tagToLayoutId.put("layout/firm_update_show_detail_webview_fragment_0", Integer.valueOf(R.layout.firm_update_show_detail_webview_fragment));
            tagToLayoutId.put("layout/fragment_connect_appliances_setting_0", Integer.valueOf(R.layout.fragment_connect_appliances_setting));
            tagToLayoutId.put("layout/fragment_ene_farm_notify_setting_0", Integer.valueOf(R.layout.fragment_ene_farm_notify_setting));
            tagToLayoutId.put("layout/fragment_notify_setting_time_0", Integer.valueOf(R.layout.fragment_notify_setting_time));
            tagToLayoutId.put("layout/fragment_return_notify_choice_setting_0", Integer.valueOf(R.layout.fragment_return_notify_choice_setting));
            tagToLayoutId.put("layout/fragment_sensor_linkage_air_conditioner_setting_0", Integer.valueOf(R.layout.fragment_sensor_linkage_air_conditioner_setting));
            tagToLayoutId.put("layout/fragment_sensor_linkage_air_conditioner_setting_edit_0", Integer.valueOf(R.layout.fragment_sensor_linkage_air_conditioner_setting_edit));
            tagToLayoutId.put("layout/fragment_sensor_linkage_bulk_scene_edit_0", Integer.valueOf(R.layout.fragment_sensor_linkage_bulk_scene_edit));
            tagToLayoutId.put("layout/fragment_sensor_linkage_come_home_delivery_setting_0", Integer.valueOf(R.layout.fragment_sensor_linkage_come_home_delivery_setting));
            tagToLayoutId.put("layout/fragment_sensor_linkage_come_home_scene_setting_0", Integer.valueOf(R.layout.fragment_sensor_linkage_come_home_scene_setting));
            tagToLayoutId.put("layout/fragment_sensor_linkage_go_out_houchi_setting_0", Integer.valueOf(R.layout.fragment_sensor_linkage_go_out_houchi_setting));
            tagToLayoutId.put("layout/fragment_sensor_linkage_go_out_scene_setting_0", Integer.valueOf(R.layout.fragment_sensor_linkage_go_out_scene_setting));
            tagToLayoutId.put("layout/fragment_sensor_linkage_location_setting_0", Integer.valueOf(R.layout.fragment_sensor_linkage_location_setting));
            tagToLayoutId.put("layout/fragment_user_policy_0", Integer.valueOf(R.layout.fragment_user_policy));
            tagToLayoutId.put("layout/fragment_web_view_0", Integer.valueOf(R.layout.fragment_web_view));
            tagToLayoutId.put("layout/home_work_washing_machine_info_layout_0", Integer.valueOf(R.layout.home_work_washing_machine_info_layout));
            tagToLayoutId.put("layout/housing_alarm_detail_fragment_0", Integer.valueOf(R.layout.housing_alarm_detail_fragment));
            tagToLayoutId.put("layout/icon_income_mini_0", Integer.valueOf(R.layout.icon_income_mini));
            tagToLayoutId.put("layout/icon_outgo_mini_0", Integer.valueOf(R.layout.icon_outgo_mini));
            tagToLayoutId.put("layout/mobile_regist_delete_selectmobile_0", Integer.valueOf(R.layout.mobile_regist_delete_selectmobile));
            // The order of puts does not matter to the HashMap. This entry sits between
            // mobile_regist_delete_selectmobile and notify_setting_layout, in the same place as
            // its local id 60 in the table below.
            tagToLayoutId.put("layout/sytefen_analysis_report_detail_evcharge_layout_0", Integer.valueOf(R.layout.sytefen_analysis_report_detail_evcharge_layout));
            tagToLayoutId.put("layout/notify_setting_layout_0", Integer.valueOf(R.layout.notify_setting_layout));
            tagToLayoutId.put("layout/notify_setting_section_header_0", Integer.valueOf(R.layout.notify_setting_section_header));
            tagToLayoutId.put("layout/notify_setting_switch_0", Integer.valueOf(R.layout.notify_setting_switch));
            tagToLayoutId.put("layout/notify_setting_switch_subtitle_0", Integer.valueOf(R.layout.notify_setting_switch_subtitle));
            tagToLayoutId.put("layout/notify_setting_switch_time_0", Integer.valueOf(R.layout.notify_setting_switch_time));
            tagToLayoutId.put("layout/notify_setting_text_0", Integer.valueOf(R.layout.notify_setting_text));
            tagToLayoutId.put("layout/return_notify_setting_layout_0", Integer.valueOf(R.layout.return_notify_setting_layout));
            tagToLayoutId.put("layout/sensor_info_list_item_0", Integer.valueOf(R.layout.sensor_info_list_item));
            tagToLayoutId.put("layout/setting_menu_layout_0", Integer.valueOf(R.layout.setting_menu_layout));
            tagToLayoutId.put("layout/setting_menu_section_header_0", Integer.valueOf(R.layout.setting_menu_section_header));
            tagToLayoutId.put("layout/setting_menu_section_item_0", Integer.valueOf(R.layout.setting_menu_section_item));
            tagToLayoutId.put("layout/setting_onoff_item_layout_0", Integer.valueOf(R.layout.setting_onoff_item_layout));
            tagToLayoutId.put("layout/setting_time_item_layout_0", Integer.valueOf(R.layout.setting_time_item_layout));
            tagToLayoutId.put("layout/setting_value_item_layout_0", Integer.valueOf(R.layout.setting_value_item_layout));
            tagToLayoutId.put("layout/target_circuit_edit_layout_0", Integer.valueOf(R.layout.target_circuit_edit_layout));
            tagToLayoutId.put("layout/target_circuit_edit_list_row_0", Integer.valueOf(R.layout.target_circuit_edit_list_row));
            // Last of the 77 tags. Each tag here points to a layout that also has an idToLocalId
            // entry and a factory case, so any layout id getLayoutId returns is one getDataBinder
            // recognises.
            tagToLayoutId.put("layout/user_deselect_item_two_users_0", Integer.valueOf(R.layout.user_deselect_item_two_users));
        }
    }

    static {
        // Local ids run from 1 to 77 without gaps, in the order listed. Each number has exactly
        // one case label in a factory method, and the number alone decides which factory handles
        // it: (local - 1) / 50 gives 0 for ids 1 to 50 and 1 for ids 51 to 77.
        idToLocalId.put(R.layout.alarm_set_mode_fragment, 1);
        idToLocalId.put(R.layout.button_itemize, 2);
        idToLocalId.put(R.layout.closing_up_alarm_set_mode_list_item, 3);
        idToLocalId.put(R.layout.closing_up_state_header, 4);
        idToLocalId.put(R.layout.comfort_support_tab_closing_up_top_fragment, 5);
        idToLocalId.put(R.layout.connect_appliances_setting_list_row, 6);
        idToLocalId.put(R.layout.controllable_info_list_item, 7);
        idToLocalId.put(R.layout.device_bulk_scene_edit_adnet_adapter_layout, 8);
        idToLocalId.put(R.layout.device_bulk_scene_edit_choice_adnet_adapter_scene_fragment, 9);
        idToLocalId.put(R.layout.device_bulk_scene_edit_choice_device_fragment, 10);
        idToLocalId.put(R.layout.device_bulk_scene_edit_choice_icon_item, 11);
        idToLocalId.put(R.layout.device_bulk_scene_edit_choice_item, 12);
        idToLocalId.put(R.layout.device_bulk_scene_edit_device_each_layout, 13);
        idToLocalId.put(R.layout.device_bulk_scene_edit_fragment, 14);
        idToLocalId.put(R.layout.device_bulk_scene_edit_icon_choice_fragment, 15);
        idToLocalId.put(R.layout.device_light_list_control_fragment, 16);
        idToLocalId.put(R.layout.eco_amount_create_elec_info_area_layout, 17);
        idToLocalId.put(R.layout.eco_amount_create_elec_info_area_month_layout, 18);
        idToLocalId.put(R.layout.eco_amount_create_elec_month_itemize_item, 19);
        idToLocalId.put(R.layout.eco_amount_itemize_item, 20);
        idToLocalId.put(R.layout.eco_amount_itemize_smallitem, 21);
        idToLocalId.put(R.layout.eco_amount_itemize_smallitem_other, 22);
        idToLocalId.put(R.layout.eco_amount_month_itemize_item, 23);
        idToLocalId.put(R.layout.eco_amount_normal_info_amount_charge_area_default, 24);
        idToLocalId.put(R.layout.eco_amount_normal_info_amount_charge_area_default_month, 25);
        idToLocalId.put(R.layout.eco_amount_normal_info_amount_charge_area_nocircuit, 26);
        idToLocalId.put(R.layout.eco_amount_normal_info_amount_charge_area_nocircuit_month, 27);
        idToLocalId.put(R.layout.eco_amount_normal_info_area_default, 28);
        idToLocalId.put(R.layout.eco_amount_normal_info_area_nocircuit, 29);
        idToLocalId.put(R.layout.eco_ev_charging_graph_info_layout, 30);
        idToLocalId.put(R.layout.eco_revenue_info_area_default_layout, 31);
        idToLocalId.put(R.layout.eco_revenue_info_area_month_layout, 32);
        idToLocalId.put(R.layout.eco_simple_info_area_layout, 33);
        idToLocalId.put(R.layout.eco_simple_one_line_info_area_layout, 34);
        idToLocalId.put(R.layout.eco_smartmeter_info_area_as_component_layout, 35);
        idToLocalId.put(R.layout.eco_smartmeter_info_area_default_layout, 36);
        idToLocalId.put(R.layout.eco_usinglive_layout, 37);
        idToLocalId.put(R.layout.eco_water_graph_info_layout, 38);
        idToLocalId.put(R.layout.firm_update_fragment, 39);
        idToLocalId.put(R.layout.firm_update_show_detail_webview_fragment, 40);
        idToLocalId.put(R.layout.fragment_connect_appliances_setting, 41);
        idToLocalId.put(R.layout.fragment_ene_farm_notify_setting, 42);
        idToLocalId.put(R.layout.fragment_notify_setting_time, 43);
        idToLocalId.put(R.layout.fragment_return_notify_choice_setting, 44);
        idToLocalId.put(R.layout.fragment_sensor_linkage_air_conditioner_setting, 45);
        idToLocalId.put(R.layout.fragment_sensor_linkage_air_conditioner_setting_edit, 46);
        idToLocalId.put(R.layout.fragment_sensor_linkage_bulk_scene_edit, 47);
        idToLocalId.put(R.layout.fragment_sensor_linkage_come_home_delivery_setting, 48);
        idToLocalId.put(R.layout.fragment_sensor_linkage_come_home_scene_setting, 49);
        // Local id 50 is the last one routed to createFirstGroupBinding: (50 - 1) / 50 = 0.
        idToLocalId.put(R.layout.fragment_sensor_linkage_go_out_houchi_setting, 50);
        // Local id 51 is the first routed to createSecondGroupBinding: (51 - 1) / 50 = 1.
        idToLocalId.put(R.layout.fragment_sensor_linkage_go_out_scene_setting, 51);
        idToLocalId.put(R.layout.fragment_sensor_linkage_location_setting, 52);
        idToLocalId.put(R.layout.fragment_user_policy, 53);
        idToLocalId.put(R.layout.fragment_web_view, 54);
        idToLocalId.put(R.layout.home_work_washing_machine_info_layout, 55);
        idToLocalId.put(R.layout.housing_alarm_detail_fragment, 56);
        idToLocalId.put(R.layout.icon_income_mini, 57);
        idToLocalId.put(R.layout.icon_outgo_mini, 58);
        idToLocalId.put(R.layout.mobile_regist_delete_selectmobile, 59);
        // Local id 60 sits here, between mobile_regist_delete_selectmobile at 59 and
        // notify_setting_layout at 61. Local ids only need to be unique and contiguous, and this
        // one must keep agreeing with case 60 in createSecondGroupBinding.
        idToLocalId.put(R.layout.sytefen_analysis_report_detail_evcharge_layout, 60);
        idToLocalId.put(R.layout.notify_setting_layout, 61);
        idToLocalId.put(R.layout.notify_setting_section_header, 62);
        idToLocalId.put(R.layout.notify_setting_switch, 63);
        idToLocalId.put(R.layout.notify_setting_switch_subtitle, 64);
        idToLocalId.put(R.layout.notify_setting_switch_time, 65);
        idToLocalId.put(R.layout.notify_setting_text, 66);
        idToLocalId.put(R.layout.return_notify_setting_layout, 67);
        idToLocalId.put(R.layout.sensor_info_list_item, 68);
        idToLocalId.put(R.layout.setting_menu_layout, 69);
        idToLocalId.put(R.layout.setting_menu_section_header, 70);
        idToLocalId.put(R.layout.setting_menu_section_item, 71);
        idToLocalId.put(R.layout.setting_onoff_item_layout, 72);
        idToLocalId.put(R.layout.setting_time_item_layout, 73);
        idToLocalId.put(R.layout.setting_value_item_layout, 74);
        idToLocalId.put(R.layout.target_circuit_edit_layout, 75);
        idToLocalId.put(R.layout.target_circuit_edit_list_row, 76);
        // 77 is the highest local id. A new layout numbered from 78 to 100 still lands in group 1
        // and needs a case in createSecondGroupBinding plus a tag entry. A layout numbered 101
        // would give (101 - 1) / 50 = 2, which getDataBinder has no case for, so lookups for it
        // would return null.
        idToLocalId.put(R.layout.user_deselect_item_two_users, 77);
    }

    /**
     * Returns the data-binding library's base-adapters mapper as the single dependency, so that
     * mapper's layouts and variable ids are consulted together with this one when the library
     * combines mappers.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the one dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // A new mapper instance and a new list are made on each call; nothing is cached.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Turns a layout id into a binding for an already inflated root view. A layout id not listed
     * in idToLocalId returns null without touching the view. A listed id needs a non-null tag and
     * is passed to the factory for its group. The factories throw IllegalArgumentException when
     * the tag does not match the layout, so a listed layout with a tagged view never yields null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A missing layout id reads as 0. For example, an id absent from the table gives 0, the
        // test below fails, and the method falls through to return null.
        int localizedLayoutId = idToLocalId.get(layoutId);
        // Any value above 0 is a listed layout. Because local ids start at 1, the 0 returned for a
        // miss never collides with a real entry.
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be listed. A null view with an
            // unlisted id therefore returns null, while a null view with a listed id fails here
            // with a NullPointerException.
            Object tag = view.getTag();
            if (tag == null) {
                // A listed layout whose root view has no tag can't be matched against its
                // "layout/..._0" string. This is a RuntimeException, a different type from the
                // IllegalArgumentException thrown for a wrong tag, so callers can tell the two
                // failures apart.
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are handled in groups of 50 per factory method.
            switch ((localizedLayoutId - 1) / 50) {
                // Example: local id 57 gives (57 - 1) / 50 = 1 and goes to the second group, while
                // local id 1 gives 0 / 50 = 0. Because local ids stop at 77, the quotient here is
                // only 0 or 1.
                case 0:
                    // The tag is passed on already read, so the factory does not call getTag
                    // again.
                    return createFirstGroupBinding(component, view, localizedLayoutId, tag);
                case 1:
                    return createSecondGroupBinding(component, view, localizedLayoutId, tag);
            }
        }
        // Reached for layout ids this mapper does not list. It would also be reached for a local
        // id whose group had no case above.
        return null;
    }

    /**
     * Builds the binding for local ids 1 to 50. Each case accepts the view only if its tag equals
     * that layout's expected string. Any other tag, including one that is not a String, makes
     * equals return false and raises IllegalArgumentException naming the layout and the tag
     * received. The binding class is fixed per case and need not share the layout's name, so the
     * case list, not the layout name, decides which class is built.
     */
    private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        switch (localizedLayoutId) {
            // Case numbers must equal the local ids assigned in idToLocalId. This one is
            // alarm_set_mode_fragment.
            case 1:
                // equals is called on the string literal, with the tag only as the argument, so a
                // tag of any type is compared without a cast.
                if ("layout/alarm_set_mode_fragment_0".equals(tag)) {
                    return new MelvoZoItemBinding(component, view);
                }
                // Throwing here, instead of returning null, keeps a wrongly tagged view from being
                // mistaken for a layout this mapper does not handle.
                throw new IllegalArgumentException("The tag for alarm_set_mode_fragment is invalid. Received: " + tag);
            case 2:
                if ("layout/button_itemize_0".equals(tag)) {
                    // This class is written with its fully qualified name instead of an import. It
                    // is the only binding in the file created that way.
                    return new app.databinding.ImageButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for button_itemize is invalid. Received: " + tag);
            case 3:
                if ("layout/closing_up_alarm_set_mode_list_item_0".equals(tag)) {
                    return new IconItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for closing_up_alarm_set_mode_list_item is invalid. Received: " + tag);
            case 4:
                if ("layout/closing_up_state_header_0".equals(tag)) {
                    return new ClosingUpStateHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for closing_up_state_header is invalid. Received: " + tag);
            case 5:
                if ("layout/comfort_support_tab_closing_up_top_fragment_0".equals(tag)) {
                    return new ComfortSupportTabClosingUpTopFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for comfort_support_tab_closing_up_top_fragment is invalid. Received: " + tag);
            case 6:
                if ("layout/connect_appliances_setting_list_row_0".equals(tag)) {
                    return new ComfortTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for connect_appliances_setting_list_row is invalid. Received: " + tag);
            case 7:
                if ("layout/controllable_info_list_item_0".equals(tag)) {
                    return new DeviceIconLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for controllable_info_list_item is invalid. Received: " + tag);
            case 8:
                if ("layout/device_bulk_scene_edit_adnet_adapter_layout_0".equals(tag)) {
                    return new ReportActionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for device_bulk_scene_edit_adnet_adapter_layout is invalid. Received: " + tag);
            case 9:
                if ("layout/device_bulk_scene_edit_choice_adnet_adapter_scene_fragment_0".equals(tag)) {
                    return new DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for device_bulk_scene_edit_choice_adnet_adapter_scene_fragment is invalid. Received: " + tag);
            case 10:
                if ("layout/device_bulk_scene_edit_choice_device_fragment_0".equals(tag)) {
                    return new MelvoZoListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for device_bulk_scene_edit_choice_device_fragment is invalid. Received: " + tag);
            case 11:
                if ("layout/device_bulk_scene_edit_choice_icon_item_0".equals(tag)) {
                    return new RadioOptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for device_bulk_scene_edit_choice_icon_item is invalid. Received: " + tag);
            case 12:
                if ("layout/device_bulk_scene_edit_choice_item_0".equals(tag)) {
                    return new RadioItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for device_bulk_scene_edit_choice_item is invalid. Received: " + tag);
            case 13:
                if ("layout/device_bulk_scene_edit_device_each_layout_0".equals(tag)) {
                    // Example: a view tagged "layout/device_bulk_scene_edit_device_each_layout_0",
                    // passed with R.layout.device_bulk_scene_edit_device_each_layout, maps to
                    // local 13 and group (13 - 1) / 50 = 0, and is built here.
                    return new DeviceBulkSceneEditDeviceEachLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for device_bulk_scene_edit_device_each_layout is invalid. Received: " + tag);
            case 14:
                if ("layout/device_bulk_scene_edit_fragment_0".equals(tag)) {
                    return new MelvoZoFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for device_bulk_scene_edit_fragment is invalid. Received: " + tag);
            case 15:
                if ("layout/device_bulk_scene_edit_icon_choice_fragment_0".equals(tag)) {
                    return new ButtonListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for device_bulk_scene_edit_icon_choice_fragment is invalid. Received: " + tag);
            case 16:
                if ("layout/device_light_list_control_fragment_0".equals(tag)) {
                    // MelvoZoItemBindingImpl is built here, while case 1 builds
                    // MelvoZoItemBinding. They are separate imported classes, so each case must
                    // keep its own.
                    return new MelvoZoItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for device_light_list_control_fragment is invalid. Received: " + tag);
            case 17:
                if ("layout/eco_amount_create_elec_info_area_layout_0".equals(tag)) {
                    return new ItemDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_create_elec_info_area_layout is invalid. Received: " + tag);
            case 18:
                if ("layout/eco_amount_create_elec_info_area_month_layout_0".equals(tag)) {
                    return new TransactionItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_create_elec_info_area_month_layout is invalid. Received: " + tag);
            case 19:
                if ("layout/eco_amount_create_elec_month_itemize_item_0".equals(tag)) {
                    return new EcoAmountCreateElecMonthItemizeItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_create_elec_month_itemize_item is invalid. Received: " + tag);
            case 20:
                if ("layout/eco_amount_itemize_item_0".equals(tag)) {
                    return new ItemHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_itemize_item is invalid. Received: " + tag);
            case 21:
                if ("layout/eco_amount_itemize_smallitem_0".equals(tag)) {
                    return new TitleIconItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_itemize_smallitem is invalid. Received: " + tag);
            case 22:
                if ("layout/eco_amount_itemize_smallitem_other_0".equals(tag)) {
                    return new DetailItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_itemize_smallitem_other is invalid. Received: " + tag);
            case 23:
                if ("layout/eco_amount_month_itemize_item_0".equals(tag)) {
                    return new EcoAmountMonthItemizeItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_month_itemize_item is invalid. Received: " + tag);
            case 24:
                if ("layout/eco_amount_normal_info_amount_charge_area_default_0".equals(tag)) {
                    // Example: if a view inflated from
                    // eco_amount_normal_info_amount_charge_area_default_month is passed with the
                    // layout id of eco_amount_normal_info_amount_charge_area_default, the local id
                    // is 24. The tag ends in "_default_month_0", so equals fails and the exception
                    // reports that tag.
                    return new GraphSummaryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_normal_info_amount_charge_area_default is invalid. Received: " + tag);
            case 25:
                if ("layout/eco_amount_normal_info_amount_charge_area_default_month_0".equals(tag)) {
                    return new EcoAmountNormalInfoAmountChargeAreaDefaultMonthBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_normal_info_amount_charge_area_default_month is invalid. Received: " + tag);
            case 26:
                if ("layout/eco_amount_normal_info_amount_charge_area_nocircuit_0".equals(tag)) {
                    return new EcoAmountNormalInfoAmountChargeAreaNocircuitBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_normal_info_amount_charge_area_nocircuit is invalid. Received: " + tag);
            case 27:
                if ("layout/eco_amount_normal_info_amount_charge_area_nocircuit_month_0".equals(tag)) {
                    return new TextPanelImplBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_normal_info_amount_charge_area_nocircuit_month is invalid. Received: " + tag);
            case 28:
                if ("layout/eco_amount_normal_info_area_default_0".equals(tag)) {
                    return new EcoAmountItemizeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_normal_info_area_default is invalid. Received: " + tag);
            case 29:
                if ("layout/eco_amount_normal_info_area_nocircuit_0".equals(tag)) {
                    // ItemHeaderBindingImpl here and ItemHeaderBinding in case 20 are separate
                    // classes tied to different layouts.
                    return new ItemHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_amount_normal_info_area_nocircuit is invalid. Received: " + tag);
            case 30:
                if ("layout/eco_ev_charging_graph_info_layout_0".equals(tag)) {
                    return new SummaryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_ev_charging_graph_info_layout is invalid. Received: " + tag);
            case 31:
                if ("layout/eco_revenue_info_area_default_layout_0".equals(tag)) {
                    return new ExtendedDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_revenue_info_area_default_layout is invalid. Received: " + tag);
            case 32:
                if ("layout/eco_revenue_info_area_month_layout_0".equals(tag)) {
                    return new EcoRevenueInfoAreaMonthLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_revenue_info_area_month_layout is invalid. Received: " + tag);
            case 33:
                if ("layout/eco_simple_info_area_layout_0".equals(tag)) {
                    return new InfoTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_simple_info_area_layout is invalid. Received: " + tag);
            case 34:
                if ("layout/eco_simple_one_line_info_area_layout_0".equals(tag)) {
                    return new EcoSimpleOneLineInfoAreaLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_simple_one_line_info_area_layout is invalid. Received: " + tag);
            case 35:
                if ("layout/eco_smartmeter_info_area_as_component_layout_0".equals(tag)) {
                    return new MelvoZoDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_smartmeter_info_area_as_component_layout is invalid. Received: " + tag);
            case 36:
                if ("layout/eco_smartmeter_info_area_default_layout_0".equals(tag)) {
                    return new SupportItemDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_smartmeter_info_area_default_layout is invalid. Received: " + tag);
            case 37:
                if ("layout/eco_usinglive_layout_0".equals(tag)) {
                    return new EcoLiveLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_usinglive_layout is invalid. Received: " + tag);
            case 38:
                if ("layout/eco_water_graph_info_layout_0".equals(tag)) {
                    return new EcoWaterGraphInfoLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for eco_water_graph_info_layout is invalid. Received: " + tag);
            case 39:
                if ("layout/firm_update_fragment_0".equals(tag)) {
                    return new SelectableItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for firm_update_fragment is invalid. Received: " + tag);
            case 40:
                if ("layout/firm_update_show_detail_webview_fragment_0".equals(tag)) {
                    return new WebPageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for firm_update_show_detail_webview_fragment is invalid. Received: " + tag);
            case 41:
                if ("layout/fragment_connect_appliances_setting_0".equals(tag)) {
                    return new ListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_connect_appliances_setting is invalid. Received: " + tag);
            case 42:
                if ("layout/fragment_ene_farm_notify_setting_0".equals(tag)) {
                    return new SettingOnOffItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_ene_farm_notify_setting is invalid. Received: " + tag);
            case 43:
                if ("layout/fragment_notify_setting_time_0".equals(tag)) {
                    return new AlarmSettingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notify_setting_time is invalid. Received: " + tag);
            case 44:
                if ("layout/fragment_return_notify_choice_setting_0".equals(tag)) {
                    return new FragmentReturnNotifyChoiceSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_return_notify_choice_setting is invalid. Received: " + tag);
            case 45:
                if ("layout/fragment_sensor_linkage_air_conditioner_setting_0".equals(tag)) {
                    return new FragmentSensorLinkageAirConditionerSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sensor_linkage_air_conditioner_setting is invalid. Received: " + tag);
            case 46:
                if ("layout/fragment_sensor_linkage_air_conditioner_setting_edit_0".equals(tag)) {
                    return new ListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sensor_linkage_air_conditioner_setting_edit is invalid. Received: " + tag);
            case 47:
                if ("layout/fragment_sensor_linkage_bulk_scene_edit_0".equals(tag)) {
                    return new ListPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sensor_linkage_bulk_scene_edit is invalid. Received: " + tag);
            case 48:
                if ("layout/fragment_sensor_linkage_come_home_delivery_setting_0".equals(tag)) {
                    return new FragmentSensorLinkageComeHomeDeliverySettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sensor_linkage_come_home_delivery_setting is invalid. Received: " + tag);
            case 49:
                if ("layout/fragment_sensor_linkage_come_home_scene_setting_0".equals(tag)) {
                    return new SettingsItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sensor_linkage_come_home_scene_setting is invalid. Received: " + tag);
            case 50:
                if ("layout/fragment_sensor_linkage_go_out_houchi_setting_0".equals(tag)) {
                    // Local id 50 is the last one this method handles, matching the group boundary
                    // in getDataBinder.
                    return new ToggleRowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sensor_linkage_go_out_houchi_setting is invalid. Received: " + tag);
            // Returns null for a local id outside 1 to 50. getDataBinder passes only ids in that
            // range.
            default:
                return null;
        }
    }

    /**
     * Builds the binding for local ids 51 to 77, with the same tag check and exception as the
     * first group. New layouts numbered 78 to 100 belong in this switch, because (78 - 1) / 50 and
     * (100 - 1) / 50 both give 1.
     */
    private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        switch (localizedLayoutId) {
            // Local id 51, the first in this group.
            case 51:
                if ("layout/fragment_sensor_linkage_go_out_scene_setting_0".equals(tag)) {
                    return new FragmentSensorLinkageGoOutSceneSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sensor_linkage_go_out_scene_setting is invalid. Received: " + tag);
            case 52:
                if ("layout/fragment_sensor_linkage_location_setting_0".equals(tag)) {
                    return new ActionPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sensor_linkage_location_setting is invalid. Received: " + tag);
            case 53:
                if ("layout/fragment_user_policy_0".equals(tag)) {
                    return new ButtonPanelImplBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_user_policy is invalid. Received: " + tag);
            case 54:
                if ("layout/fragment_web_view_0".equals(tag)) {
                    return new WebProgressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
            case 55:
                if ("layout/home_work_washing_machine_info_layout_0".equals(tag)) {
                    // SelectableItemBindingImpl here and SelectableItemBinding in case 39 are
                    // separate classes, each tied to its own layout.
                    return new SelectableItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for home_work_washing_machine_info_layout is invalid. Received: " + tag);
            case 56:
                // Example: R.layout.housing_alarm_detail_fragment maps to local 56, group (56 - 1)
                // / 50 = 1, and lands here. With the matching tag it yields
                // ComfortDetailBindingImpl; with any other tag the exception names
                // housing_alarm_detail_fragment.
                if ("layout/housing_alarm_detail_fragment_0".equals(tag)) {
                    return new ComfortDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for housing_alarm_detail_fragment is invalid. Received: " + tag);
            case 57:
                if ("layout/icon_income_mini_0".equals(tag)) {
                    return new IconIncomeMiniBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for icon_income_mini is invalid. Received: " + tag);
            case 58:
                if ("layout/icon_outgo_mini_0".equals(tag)) {
                    return new TextAlphaBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for icon_outgo_mini is invalid. Received: " + tag);
            case 59:
                if ("layout/mobile_regist_delete_selectmobile_0".equals(tag)) {
                    return new OptionRowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for mobile_regist_delete_selectmobile is invalid. Received: " + tag);
            case 60:
                // Local id 60 sits between 59 and 61 here as it does in idToLocalId, so case order
                // tracks the local numbers, not the layout names.
                if ("layout/sytefen_analysis_report_detail_evcharge_layout_0".equals(tag)) {
                    return new SytefenAnalysisReportDetailEvchargeLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sytefen_analysis_report_detail_evcharge_layout is invalid. Received: " + tag);
            case 61:
                if ("layout/notify_setting_layout_0".equals(tag)) {
                    return new NotifySettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for notify_setting_layout is invalid. Received: " + tag);
            case 62:
                if ("layout/notify_setting_section_header_0".equals(tag)) {
                    return new TextValueBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for notify_setting_section_header is invalid. Received: " + tag);
            case 63:
                if ("layout/notify_setting_switch_0".equals(tag)) {
                    return new NotifySettingSwitchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for notify_setting_switch is invalid. Received: " + tag);
            case 64:
                if ("layout/notify_setting_switch_subtitle_0".equals(tag)) {
                    return new SwitchTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for notify_setting_switch_subtitle is invalid. Received: " + tag);
            case 65:
                if ("layout/notify_setting_switch_time_0".equals(tag)) {
                    return new SwitchRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for notify_setting_switch_time is invalid. Received: " + tag);
            case 66:
                if ("layout/notify_setting_text_0".equals(tag)) {
                    return new SettingRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for notify_setting_text is invalid. Received: " + tag);
            case 67:
                if ("layout/return_notify_setting_layout_0".equals(tag)) {
                    return new MenuBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for return_notify_setting_layout is invalid. Received: " + tag);
            case 68:
                if ("layout/sensor_info_list_item_0".equals(tag)) {
                    return new UserRoomDeviceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sensor_info_list_item is invalid. Received: " + tag);
            case 69:
                if ("layout/setting_menu_layout_0".equals(tag)) {
                    return new SettingMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for setting_menu_layout is invalid. Received: " + tag);
            case 70:
                if ("layout/setting_menu_section_header_0".equals(tag)) {
                    return new TextRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for setting_menu_section_header is invalid. Received: " + tag);
            case 71:
                if ("layout/setting_menu_section_item_0".equals(tag)) {
                    return new BadgeRowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for setting_menu_section_item is invalid. Received: " + tag);
            case 72:
                if ("layout/setting_onoff_item_layout_0".equals(tag)) {
                    return new SwitchItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for setting_onoff_item_layout is invalid. Received: " + tag);
            case 73:
                if ("layout/setting_time_item_layout_0".equals(tag)) {
                    return new TextPairItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for setting_time_item_layout is invalid. Received: " + tag);
            case 74:
                if ("layout/setting_value_item_layout_0".equals(tag)) {
                    return new IconTextItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for setting_value_item_layout is invalid. Received: " + tag);
            case 75:
                if ("layout/target_circuit_edit_layout_0".equals(tag)) {
                    return new TargetCircuitEditLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for target_circuit_edit_layout is invalid. Received: " + tag);
            case 76:
                if ("layout/target_circuit_edit_list_row_0".equals(tag)) {
                    return new CheckedItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for target_circuit_edit_list_row is invalid. Received: " + tag);
            case 77:
                // Local id 77, the highest number in idToLocalId, closes the second group.
                if ("layout/user_deselect_item_two_users_0".equals(tag)) {
                    return new UserDeselectItemTwoUsersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for user_deselect_item_two_users is invalid. Received: " + tag);
            // Returns null for a local id outside 51 to 77. getDataBinder passes only ids from
            // this group.
            default:
                return null;
        }
    }

    /**
     * Variant for a layout inflated into several root views. It returns null when the array is
     * null or empty, when the layout id is not listed, or when the first view has a tag. Otherwise
     * it throws the exception below. Only views[0] is inspected.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The tests short-circuit left to right, so views[0] is read only after the array is known
        // to be non-empty and the layout to be listed. Example: a listed layout whose first view
        // has no tag makes all four tests false and reaches the throw. A null element at views[0]
        // raises NullPointerException at getTag.
        if (views == null || views.length == 0 || idToLocalId.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Same message as the single-view method, for a listed layout whose first root view
        // carries no tag.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Reverse lookup from a root tag string to a layout resource id. A null tag and a tag missing
     * from the table both give 0, so callers can't tell them apart. The tag must match exactly,
     * "_0" suffix included.
     */
    @Override
    public int getLayoutId(String tag) {
        // Checked first. The access to LayoutTags below is what builds the table, so a null tag
        // returns without starting that initialization.
        if (tag == null) {
            return 0;
        }
        // The raw map returns Object, hence the cast. Every value is a boxed Integer put in the
        // LayoutTags static block, and the map is reachable only from this class.
        Integer tmpVal = (Integer) LayoutTags.tagToLayoutId.get(tag);
        // Example: "layout/fragment_web_view_0" yields R.layout.fragment_web_view, while
        // "layout/fragment_web_view" without the suffix yields 0.
        return tmpVal != null ? tmpVal.intValue() : 0;
    }

    /**
     * Variable id to name, as the binding classes of this module number their variables. Where
     * several classes use one id for different variables, the name most of them use is kept.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, such as 2 or 3, so an unknown id
        // gives null rather than an exception. Id 0 maps to "_all".
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Holder for the id-to-name table. Like LayoutTags, it is initialized on first access, which
     * here is the first call to convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 61 equals the number of puts below, so the table fills without growing. A
         * SparseArray stores only the 61 present keys instead of an array sized to the largest
         * key, 192.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<>(61);

        static {
            // Keys are sparse and names repeat. "checked" is stored under 70, 72, 74, 76, 102 and
            // 152, so a name can't be turned back into a unique id from this table.
            sKeys.put(0, "_all");
            sKeys.put(1, "state");
            // "expanded" appears under 7 and under 69. Either id converts to the same string.
            sKeys.put(7, "expanded");
            sKeys.put(11, "subtitle");
            sKeys.put(12, "header");
            sKeys.put(13, "enabled");
            // Second id for "subtitle", after 11. Code that logs or matches by name sees no
            // difference between the two.
            sKeys.put(20, "subtitle");
            sKeys.put(21, "checkedView");
            // "enabled" is stored under 13 and 24.
            sKeys.put(24, "enabled");
            sKeys.put(40, "unit");
            // "viewModel" is stored under 52, 100 and 189.
            sKeys.put(52, "viewModel");
            sKeys.put(60, "text");
            sKeys.put(62, "icon");
            sKeys.put(63, "count");
            sKeys.put(66, "badgeCount");
            sKeys.put(69, "expanded");
            sKeys.put(70, "checked");
            sKeys.put(71, "hidden");
            sKeys.put(72, "checked");
            sKeys.put(73, "visibleFlag");
            sKeys.put(74, "checked");
            // "visible" is stored under 75, 133 and 190. "visibleFlag" at 73 and "hidden" at 71
            // are separate names.
            sKeys.put(75, "visible");
            sKeys.put(76, "checked");
            sKeys.put(78, "label");
            sKeys.put(79, "text");
            // "title" is stored under 81, 171, 172, 178 and 180, the second most repeated name
            // after "checked".
            sKeys.put(81, "title");
            sKeys.put(82, "value");
            sKeys.put(84, "caption");
            sKeys.put(98, "mode");
            sKeys.put(100, "viewModel");
            sKeys.put(102, "checked");
            // "clickListener" is stored under 106, 116, 117, 124 and 125. The prefixed listener
            // names around it, such as "primaryClickListener" and "itemClickListener", are
            // distinct keys with their own ids.
            sKeys.put(106, "clickListener");
            sKeys.put(107, "model");
            sKeys.put(112, "selected");
            sKeys.put(115, "primaryClickListener");
            sKeys.put(116, "clickListener");
            sKeys.put(117, "clickListener");
            sKeys.put(118, "firstClickListener");
            sKeys.put(120, "checkedListener");
            sKeys.put(121, "secondClickListener");
            // "itemClickListener" is stored under both 122 and 123.
            sKeys.put(122, "itemClickListener");
            sKeys.put(123, "itemClickListener");
            sKeys.put(124, "clickListener");
            sKeys.put(125, "clickListener");
            sKeys.put(127, "secondaryClickListener");
            sKeys.put(132, "busy");
            sKeys.put(133, "visible");
            sKeys.put(152, "checked");
            // "selected" is stored under 112 and 158.
            sKeys.put(158, "selected");
            sKeys.put(166, "index");
            sKeys.put(171, "title");
            sKeys.put(172, "title");
            // "value" is stored under 82, 175 and 176.
            sKeys.put(175, "value");
            sKeys.put(176, "value");
            sKeys.put(178, "title");
            sKeys.put(180, "title");
            sKeys.put(186, "secondaryText");
            sKeys.put(189, "viewModel");
            sKeys.put(190, "visible");
            sKeys.put(191, "uiState");
            // Highest key in the table. Ids between listed keys, such as 193 or 191's neighbour
            // 188, return null from convertBrIdToString.
            sKeys.put(192, "label");
        }
    }
}
