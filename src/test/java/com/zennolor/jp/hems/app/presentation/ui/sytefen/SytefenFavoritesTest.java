/*
 * Tests the favourites page of the advice tab. Each test presets favourite message ids on the test
 * server, opens the tab, switches to the favourites page and waits for the expected number of
 * rows. The screen's context button switches between edit and done, and done saves through
 * SetFavoriteList, checked by the server's stored ids and call counts. Helpers reach the message
 * adapter under its wrappers and read a row's title or description by adapter position. The tests
 * cover a move and a removal, done with no change, descriptions after rebinding, and a failed
 * save.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import sytefen.messages.MessageRecyclerAdapter;

/**
 * Advice tab, favourites (job 2): the list from GetFavoriteList, the edit mode of the context
 * button, a row dragged to another place and a row removed, saved with SetFavoriteList.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen shows every row of the list.
@Config(qualifiers = "w400dp-h1000dp")
public class SytefenFavoritesTest {

    /**
     * The RecyclerView holds wrapper adapters, so the message adapter is found beneath them; moves
     * and item counts then act on the list's own data.
     */
    private static MessageRecyclerAdapter adapter(SytefenTabFavoritesFragment page) {
        return WrapperAdapterUtils.findWrappedAdapter(page.mRecyclerView.getAdapter(), MessageRecyclerAdapter.class);
    }

    /**
     * Needs the row at this position to be laid out, since the holder is looked up from the rows
     * on screen.
     */
    private static String titleAt(SytefenTabFavoritesFragment page, int position) {
        RecyclerView.ViewHolder holder = page.mRecyclerView.findViewHolderForAdapterPosition(position);
        return ((MessageRecyclerAdapter.MessageViewHolder) holder).titleText.getText().toString();
    }

    @Test
    public void favouritesAreListedReorderedRemovedAndSaved() {
        // Ids 101, 102 and 104 are shown below as the weekly report, the monthly report and the
        // LED calculator, in that order.
        HomeTabDriver.presetFavorites(101, 102, 104);
        AdviceTab tab = AdviceTab.open();
        tab.screen.tabHost.setCurrentTabByTag(SytefenScreenFragment.TAB_FAVORITES);
        // The fragment and its RecyclerView appear only after the tab switch, so both are checked
        // for null before the row count.
        HomeTabDriver.await("favourites", () -> tab.favorites() != null && tab.favorites().mRecyclerView != null
                && tab.favorites().mRecyclerView.getChildCount() == 3);
        SytefenTabFavoritesFragment page = tab.favorites();
        assertEquals("Weekly report", titleAt(page, 0));
        assertEquals("LED calculator", titleAt(page, 2));
        // Each under its category's name.
        assertEquals("Savings calculators", ((MessageRecyclerAdapter.MessageViewHolder) page.mRecyclerView.findViewHolderForAdapterPosition(2)).categoryText.getText().toString());
        // At rest its highlight lays no opaque cover over a row.
        assertClearAtRest(page);
        assertEquals(View.VISIBLE, tab.screen.contextButton.getVisibility());
        assertEquals(page.getString(R.string.sytefen_favorite_button_edit), tab.screen.contextButton.getText().toString());

        // Edit: rows get their drag handle and remove button.
        tab.screen.contextButton.performClick();
        HomeTabDriver.await("edit rows", () -> page.mRecyclerView.getChildCount() == 3
                && page.mRecyclerView.getChildAt(0).findViewById(R.id.remove_button) != null);
        assertEquals(page.getString(R.string.common_done), tab.screen.contextButton.getText().toString());
        assertClearAtRest(page);

        // The LED calculator is dragged to the top, then the monthly report is removed.
        adapter(page).onMoveItem(2, 0);
        HomeTabDriver.idle();
        RecyclerView.ViewHolder monthly = page.mRecyclerView.findViewHolderForAdapterPosition(2);
        assertEquals("Monthly report", ((MessageRecyclerAdapter.MessageViewHolder) monthly).titleText.getText().toString());
        // Its remove and move buttons say so.
        assertEquals("Remove Move", ((TextView) monthly.itemView.findViewById(R.id.remove_button)).getText() + " "
                + ((TextView) monthly.itemView.findViewById(R.id.drag_handle)).getText());
        assertTrue(monthly.itemView.findViewById(R.id.remove_button).performClick());
        // After the removal the adapter holds 104 and 101.
        HomeTabDriver.await("removed", () -> adapter(page).getItemCount() == 2);

        // Done saves the new order and the list is read again.
        tab.screen.contextButton.performClick();
        // The wait ends only when the server holds 104 then 101, two rows are shown and the rows
        // have lost their remove button, that is, the list is out of edit mode.
        HomeTabDriver.await("saved", () -> tab.driver.servers.app().favoriteIds().equals(Arrays.asList(104, 101))
                && page.mRecyclerView.getChildCount() == 2
                && page.mRecyclerView.getChildAt(0).findViewById(R.id.remove_button) == null);
        assertEquals("LED calculator", titleAt(page, 0));
        assertEquals("Weekly report", titleAt(page, 1));
        assertEquals(page.getString(R.string.sytefen_favorite_button_edit), tab.screen.contextButton.getText().toString());
    }

    /**
     * A row passes when its cell container has no foreground, or one whose reported opacity is
     * anything but opaque.
     */
    private static void assertClearAtRest(SytefenTabFavoritesFragment page) {
        for (int i = 0; i < page.mRecyclerView.getChildCount(); i++) {
            Drawable highlight = ((FrameLayout) page.mRecyclerView.getChildAt(i).findViewById(R.id.cell_container)).getForeground();
            assertTrue("row " + i, highlight == null || highlight.getOpacity() != PixelFormat.OPAQUE);
        }
    }

    /**
     * Switches to the favourites page and waits for the given number of rows, returning the page
     * fragment.
     */
    private static SytefenTabFavoritesFragment openFavorites(AdviceTab tab, int rows) {
        tab.screen.tabHost.setCurrentTabByTag(SytefenScreenFragment.TAB_FAVORITES);
        HomeTabDriver.await("favourites", () -> tab.favorites() != null && tab.favorites().mRecyclerView != null
                && tab.favorites().mRecyclerView.getChildCount() == rows);
        return tab.favorites();
    }

    @Test
    public void doneWithoutChangesSavesNothing() {
        HomeTabDriver.presetFavorites(101, 102);
        AdviceTab tab = AdviceTab.open();
        SytefenTabFavoritesFragment page = openFavorites(tab, 2);
        // Calls made while opening the tab are taken as the baseline, so only saves caused by the
        // two taps below would change the count.
        int saves = tab.driver.servers.app().calls("SetFavoriteList");

        tab.screen.contextButton.performClick();
        HomeTabDriver.idle();
        // The second tap is done with the order untouched.
        tab.screen.contextButton.performClick();
        HomeTabDriver.idle();

        // An unchanged count means done sent no save.
        assertEquals(saves, tab.driver.servers.app().calls("SetFavoriteList"));
        assertEquals(page.getString(R.string.sytefen_favorite_button_edit), tab.screen.contextButton.getText().toString());
    }

    @Test
    public void onlyTheGuideShowsItsDescriptionAfterEditing() {
        // Message 105 is the use-graph guide, placed first; 101 and 102 are the reports.
        HomeTabDriver.presetFavorites(105, 101, 102);
        AdviceTab tab = AdviceTab.open();
        SytefenTabFavoritesFragment page = openFavorites(tab, 3);
        // Edit and done again: the rows come back bound to other messages than before.
        tab.screen.contextButton.performClick();
        HomeTabDriver.await("edit rows", () -> page.mRecyclerView.getChildCount() == 3
                && page.mRecyclerView.getChildAt(0).findViewById(R.id.remove_button) != null);
        tab.screen.contextButton.performClick();
        // After done the rows are bound again with the remove button gone, so the descriptions
        // below come from fresh binding.
        HomeTabDriver.await("rows", () -> page.mRecyclerView.getChildCount() == 3
                && page.mRecyclerView.getChildAt(0).findViewById(R.id.remove_button) == null);

        assertEquals("Reading the use graph", titleAt(page, 0));
        assertEquals("Reading the use graph.", descriptionAt(page, 0));
        // The reports' rows must have an empty description, not one left over from the guide's
        // row.
        assertEquals("", descriptionAt(page, 1));
        assertEquals("", descriptionAt(page, 2));
    }

    private static String descriptionAt(SytefenTabFavoritesFragment page, int position) {
        RecyclerView.ViewHolder holder = page.mRecyclerView.findViewHolderForAdapterPosition(position);
        return ((MessageRecyclerAdapter.MessageViewHolder) holder).descriptionText.getText().toString();
    }

    @Test
    public void failedSaveShowsItsMessageAndStaysInEditMode() {
        HomeTabDriver.presetFavorites(101, 102);
        AdviceTab tab = AdviceTab.open();
        SytefenTabFavoritesFragment page = openFavorites(tab, 2);
        tab.screen.contextButton.performClick();
        HomeTabDriver.idle();
        // Moving position 1 to 0 makes the order 102, 101, so done has a change to save.
        adapter(page).onMoveItem(1, 0);

        // Only the next SetFavoriteList call fails, with code 5003 and the given text.
        tab.driver.servers.app().failNext("SetFavoriteList", 5003, "not saved");
        tab.screen.contextButton.performClick();
        // The save error: the common message with the screen and the server's error code.
        String message = page.getString(R.string.common_error_occurred);
        // The dialog is found by its common error text; its message must also name the screen.
        HomeTabDriver.await("error message", () -> HomeTabDriver.showingDialog(message) != null);
        TextView text = HomeTabDriver.showingDialog(message).findViewById(android.R.id.message);
        assertTrue(text.getText().toString(), text.getText().toString().contains("DISP_0031"));

        // The server keeps the order from before the edit.
        assertEquals(Arrays.asList(101, 102), tab.driver.servers.app().favoriteIds());
        // The button still reads done, so the page stays in edit mode with the unsaved order.
        assertEquals(page.getString(R.string.common_done), tab.screen.contextButton.getText().toString());
    }
}
