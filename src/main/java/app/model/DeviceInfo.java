/*
 * Device entry whose identity is its integer id alone. equals and hashCode look only at deviceId,
 * so entries with different model, address or counters are equal when their ids match and replace
 * each other in hash sets and maps. The full constructor stamps the receive time with the current
 * clock; the id-only constructor leaves it at 0, address and model null, and the counters at 0.
 */
package app.model;

public class DeviceInfo {

    long lastReceivedInfoTime;
    private String address;
    String deviceModel;
    int deviceId;
    int history;
    int favorite;
    int logview;

    /**
     * Only the id is set, which is enough for lookups by equality.
     */
    public DeviceInfo(int id) {

        this.deviceId = id;

    }

    public String getAddress() {
        return address;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getHistory() {
        return history;
    }

    public long getLastReceivedInfoTime() {
        return lastReceivedInfoTime;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same class, so a subclass instance never equals a plain DeviceInfo
        // with the same id.
        return  this == obj ||
                obj != null &&
                        this.getClass() == obj.getClass() &&
                        this.deviceId == ((DeviceInfo) obj).deviceId;

    }

    public int getLogview() {
        return logview;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setHistory(int history) {
        this.history = history;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares deviceId only.
        return deviceId;
    }

    public void setLastReceivedInfoTime(long lastReceivedInfoTime) {
        this.lastReceivedInfoTime = lastReceivedInfoTime;
    }

    public void setLogview(int logview) {
        this.logview = logview;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "lastReceivedInfoTime=" + lastReceivedInfoTime +
                ", address='" + address + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceId=" + deviceId +
                ", history=" + history +
                ", favorite=" + favorite +
                ", logview=" + logview +
                '}';
    }

    public DeviceInfo(String deviceModel, int deviceId, String address, int history, int favorite, int logview) {

        this.deviceModel = deviceModel;
        this.deviceId = deviceId;
        this.history = history;
        this.favorite = favorite;
        this.logview = logview;
        this.address = address;

        // Epoch milliseconds at construction; setLastReceivedInfoTime can replace it later.
        this.lastReceivedInfoTime = System.currentTimeMillis();
    }
}
