package app.helper;

/**
 * ジョブ ID の採番 (JobScheduler に登録するジョブの ID をチャンネルと種別から作る)
 */
public class JobIdHelper {

    private JobIdHelper() {
    }

    /**
     * 同じチャンネル・種別のジョブは同じ ID になるので、新しいジョブが古いジョブを置き換える。
     *
     * @param channelId チャンネル (1 から)
     * @param kind      チャンネル内の種別 (1 から 99)
     * @return ジョブ ID
     */
    public static int getJobId(int channelId, int kind) {
        return channelId * 100 + kind;
    }
}
