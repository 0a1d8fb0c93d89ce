/*
 * Maps integer status codes to detection kinds, each with the string resource id of its confirm
 * dialog title. Unknown carries id 0.
 */
package app.brivezo;

import com.zennolor.jp.hems.app.R;

public enum DetectionStatus {
  Unknown(-1, 0),
  ElChange(0, R.string.dialog_confirm_elchange_title),
  Alauno(1, R.string.dialog_confirm_alauno_title),
  ElLock(2, R.string.dialog_confirm_ellock_title);

  private int detectionStatusStringId;

  private int status;

  DetectionStatus(int status, int detectionStatusStringId) {
    this.status = status;
    this.detectionStatusStringId = detectionStatusStringId;
  }

  /**
   * Linear scan of values(). A code with no match, such as 5, falls back to Unknown, and so does
   * -1 itself.
   */
  public static DetectionStatus fromStatus(int status) {
    for (DetectionStatus detectionStatus : values()) {
      if (detectionStatus.status == status) {
        return detectionStatus;
      }
    }

    return Unknown;
  }

  public int getDetectionStatusStringId() {
    return detectionStatusStringId;
  }

  public int getStatus() {
    return status;
  }
}
