/*
 * Passes each value it is invoked with to the service's message sender, either as text or as a
 * binary frame, depending on the mode byte fixed at construction. The call always returns the unit
 * value, and send failures never reach the caller.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import com.belvetec.ang.service.ServiceHost;
import com.belvetec.ang.service.ServiceLogger;

import kotlin.text.Regex;

import okio.ByteString;

public final class LogLineConsumer implements Function1 {
    // 0: forwards text, otherwise forwards raw bytes
    public final byte mode;
    public final ServiceHost service;
    public final ServiceLogger logger;

    public LogLineConsumer(ServiceHost service, ServiceLogger logger, byte mode) {
        this.mode = mode;
        this.service = service;
        this.logger = logger;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        ServiceLogger logger = this.logger;
        ServiceHost service = this.service;
        switch (mode) {
            case 0:
                String str = (String) obj;
                // This check runs outside the try, so a null argument throws NullPointerException
                // to the caller instead of being swallowed.
                str.getClass();
                try {
                    MessageSender messageSender = service.messageSender;
                    // With no messageSender set, the text is dropped without any error.
                    if (messageSender != null) {
                        messageSender.sendText(str);
                    }
                } catch (Exception e) {
                    Regex regex = ServiceLogger.linePattern;
                    logger.getClass();
                }
                return unit;
            default:
                byte[] bArr = (byte[]) obj;
                // As in the text branch, a null array throws here, before the guarded send.
                bArr.getClass();
                try {
                    MessageSender messageSender2 = service.messageSender;
                    if (messageSender2 != null) {
                        ByteString byteString = ByteString.k;
                        // The array is converted to an okio ByteString and sent as frame type 2.
                        messageSender2.sendFrame(2, ByteStringUtil.toByteString(bArr));
                    }
                } catch (Exception e2) {
                    Regex regex2 = ServiceLogger.linePattern;
                    logger.getClass();
                }
                return unit;
        }
    }
}
