/*
 * Value type for eight device and app fields, with field-by-field equality, a matching hash and a
 * readable text form.
 */
package unnamed;

/**
 * Device snapshot attached to a report.
 */
public final class DeviceInfo {

    public final String deviceId;

    public final String model;

    public final String product;

    public final String network;

    public final String time;

    public final String versionName;

    public final long versionCode;

    public final String android;

    public DeviceInfo(final String deviceId, final String model, final String product,
                       final String network, final String time, final String versionName,
                       final long versionCode, final String android) {
        this.deviceId = deviceId;
        this.model = model;
        this.product = product;
        this.network = network;
        this.time = time;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.android = android;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInfo)) return false;
        final DeviceInfo deviceInfo = (DeviceInfo) o;
        // model is compared with Intrinsics.areEqual, which treats two nulls as equal. The other
        // strings call equals on this object's field. versionCode is compared as a primitive.
        return this.deviceId.equals(deviceInfo.deviceId) && kotlin.jvm.internal.Intrinsics.areEqual(this.model, deviceInfo.model) && this.product.equals(deviceInfo.product) && this.network.equals(deviceInfo.network) && this.time.equals(deviceInfo.time) && this.versionName.equals(deviceInfo.versionName) && this.versionCode == deviceInfo.versionCode && this.android.equals(deviceInfo.android);
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier hash over the same eight fields in declaration order, so equal
        // objects hash alike. With two fields a then b, the result is hash(a)*31 + hash(b), and
        // int overflow wraps silently.
        int result = this.deviceId.hashCode();
        result = (result * 31 + this.model.hashCode());
        result = (result * 31 + this.product.hashCode());
        result = (result * 31 + this.network.hashCode());
        result = (result * 31 + this.time.hashCode());
        result = (result * 31 + this.versionName.hashCode());
        // versionCode is boxed, so its hash folds the high and low 32 bits together as
        // Long.hashCode does.
        result = (result * 31 + Long.valueOf(this.versionCode).hashCode());
        result = (result * 31 + this.android.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Gives text such as Device(id=..., model=..., ..., android=...), with the fields in
        // declaration order and deviceId labelled id.
        final StringBuilder sb = new StringBuilder("Device(id=");
        sb.append(this.deviceId).append(", model=").append(this.model).append(", product=").append(this.product).append(", network=").append(this.network).append(", time=").append(this.time).append(", versionName=").append(this.versionName).append(", versionCode=").append(this.versionCode).append(", android=").append(this.android).append(')');
        return sb.toString();
    }
}
