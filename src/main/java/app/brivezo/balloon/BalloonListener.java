package app.brivezo.balloon;

import java.util.EventListener;

public interface BalloonListener extends EventListener {

	void onRefresh();

	void onSwingStateChanged(boolean isSwinging);

	void onFirstFrame();

	void onScrolled(int scroll_offset);

	void onTitleChanged(String title);

	// a tap outside every balloon; listeners that keep no selection ignore it
	default void onOutsideTapped() {
	}
}
