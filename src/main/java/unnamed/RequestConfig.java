/*
 * Holds six coil image-request settings: the interceptor, fetcher and decoder coroutine contexts,
 * a size resolver, a scale and a precision. equals compares exactly these six. hashCode combines
 * them with the hash codes of ImageRequest.Defaults.DEFAULT's placeholder, error and fallback
 * factories, so equal configs always get equal hashes. toString renders Defined(...) text that
 * also lists fileSystem and three cache policies.
 */
package unnamed;

import coil3.request.ImageRequest;
import coil3.size.Precision;
import coil3.size.Scale;
import coil3.size.SizeResolver;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RequestConfig {
    /**
     * None of the six fields is checked for null, and equals, hashCode and toString each accept
     * null values.
     */
    public final CoroutineContext interceptorContext;
    public final CoroutineContext fetcherContext;
    public final CoroutineContext decoderContext;
    public final SizeResolver sizeResolver;
    public final Scale scale;
    public final Precision precision;

    public RequestConfig(
            CoroutineContext interceptorContext, CoroutineContext fetcherContext, CoroutineContext decoderContext,
            SizeResolver sizeResolver, Scale scale, Precision precision) {
        this.interceptorContext = interceptorContext;
        this.fetcherContext = fetcherContext;
        this.decoderContext = decoderContext;
        this.sizeResolver = sizeResolver;
        this.scale = scale;
        this.precision = precision;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument or one of another class fails instanceof and yields false.
        if (obj instanceof RequestConfig) {
            RequestConfig requestConfig = (RequestConfig) obj;
            // Nullable fields go through Intrinsics.areEqual. The enum fields compare by identity, which is
            // enough because enum constants are singletons.
            return Intrinsics.areEqual(this.interceptorContext, requestConfig.interceptorContext)
                    && Intrinsics.areEqual(this.fetcherContext, requestConfig.fetcherContext)
                    && Intrinsics.areEqual(this.decoderContext, requestConfig.decoderContext)
                    && Intrinsics.areEqual(this.sizeResolver, requestConfig.sizeResolver)
                    && this.scale == requestConfig.scale && this.precision == requestConfig.precision;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each null field contributes 0, so an all-null config hashes from the three factory terms
        // alone.
        int hashCode = this.interceptorContext == null ? 0 : this.interceptorContext.hashCode();
        CoroutineContext fetcherContext = this.fetcherContext;
        int hashCode2 = fetcherContext == null ? 0 : fetcherContext.hashCode();
        CoroutineContext decoderContext = this.decoderContext;
        int hashCode3 = decoderContext == null ? 0 : decoderContext.hashCode();
        // The default factory is one shared object, so these three terms are the same for every instance and
        // never tell two configs apart.
        int hashCode4 = ImageRequest.Defaults.DEFAULT.getPlaceholderFactory().hashCode();
        int hashCode5 = ImageRequest.Defaults.DEFAULT.getErrorFactory().hashCode();
        int hashCode6 = ImageRequest.Defaults.DEFAULT.getFallbackFactory().hashCode();
        SizeResolver sizeResolver = this.sizeResolver;
        int hashCode7 = sizeResolver == null ? 0 : sizeResolver.hashCode();
        Scale scale = this.scale;
        int hashCode8 = scale == null ? 0 : scale.hashCode();
        Precision precision = this.precision;
        // 923521 is 31 to the fourth power, so the chain equals the usual 31-based one with three
        // zero-valued terms between the decoder context and the placeholder factory.
        return (((((((hashCode * 31 + hashCode2) * 31 + hashCode3) * 923521 + hashCode4) * 31 + hashCode5) * 31 + hashCode6) * 31 + hashCode7) * 31 + hashCode8) * 31 + (precision != null ? precision.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Function1 defaultFactory = ImageRequest.Defaults.DEFAULT.getPlaceholderFactory();
        // fileSystem and the three cache policies always print as null, and the three factories
        // always print the default factory. Only the six stored fields vary between instances.
        return "Defined(fileSystem=null, interceptorCoroutineContext=" + this.interceptorContext + ", fetcherCoroutineContext=" + this.fetcherContext + ", decoderCoroutineContext=" + this.decoderContext + ", memoryCachePolicy=null, diskCachePolicy=null, networkCachePolicy=null, placeholderFactory=" + defaultFactory + ", errorFactory=" + defaultFactory + ", fallbackFactory=" + defaultFactory + ", sizeResolver=" + this.sizeResolver + ", scale=" + this.scale + ", precision=" + this.precision + ")";
    }
}
