/*
 * Single-method callback that receives an ApplianceType through onDraw.
 */
package app.brivezo.balloon;

import app.brivezo.ApplianceType;

public interface BalloonDrawListener {

	void onDraw(ApplianceType type);
}
