package unnamed;

import coil3.size.Precision;
import coil3.size.Scale;

/**
 * Six-field value holder. equals and hashCode read the same six stored fields, so equal configs
 * always hash alike.
 */
public final class RequestConfig {
    public final uw interceptorContext;
    public final uw fetcherContext;
    public final uw decoderContext;
    public final xv1 sizeResolver;
    public final Scale scale;
    public final Precision precision;

    public RequestConfig(
            uw interceptorContext, uw fetcherContext, uw decoderContext,
            xv1 sizeResolver, Scale scale, Precision precision) {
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
        if (obj instanceof RequestConfig) {
            RequestConfig requestConfig = (RequestConfig) obj;
            // Nullable fields go through uo0.h. The enum fields compare by identity, which is
            // enough because enum constants are singletons.
            return uo0.h(this.interceptorContext, requestConfig.interceptorContext)
                    && uo0.h(this.fetcherContext, requestConfig.fetcherContext)
                    && uo0.h(this.decoderContext, requestConfig.decoderContext)
                    && uo0.h(this.sizeResolver, requestConfig.sizeResolver)
                    && this.scale == requestConfig.scale && this.precision == requestConfig.precision;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.interceptorContext == null ? 0 : this.interceptorContext.hashCode();
        uw fetcherContext = this.fetcherContext;
        int hashCode2 = fetcherContext == null ? 0 : fetcherContext.hashCode();
        uw decoderContext = this.decoderContext;
        int hashCode3 = decoderContext == null ? 0 : decoderContext.hashCode();
        // i8.n is one shared object, so these three terms are the same for every instance and
        // never tell two configs apart.
        int hashCode4 = i8.n.hashCode();
        int hashCode5 = i8.n.hashCode();
        int hashCode6 = i8.n.hashCode();
        xv1 sizeResolver = this.sizeResolver;
        int hashCode7 = sizeResolver == null ? 0 : sizeResolver.hashCode();
        Scale scale = this.scale;
        int hashCode8 = scale == null ? 0 : scale.hashCode();
        Precision precision = this.precision;
        // The multiplier 923521 is 31^4. It folds four slots that always contribute 0 in one step,
        // giving the same result as four separate "* 31 + 0" steps.
        return (((((((hashCode * 31 + hashCode2) * 31 + hashCode3) * 923521 + hashCode4) * 31 + hashCode5) * 31 + hashCode6) * 31 + hashCode7) * 31 + hashCode8) * 31 + (precision != null ? precision.hashCode() : 0);
    }

    @Override
    public final String toString() {
        i8 defaultFactory = i8.n;
        // fileSystem and the three cache policies always print as null, and the three factories
        // always print i8.n. Only the six stored fields vary between instances.
        return "Defined(fileSystem=null, interceptorCoroutineContext=" + this.interceptorContext + ", fetcherCoroutineContext=" + this.fetcherContext + ", decoderCoroutineContext=" + this.decoderContext + ", memoryCachePolicy=null, diskCachePolicy=null, networkCachePolicy=null, placeholderFactory=" + defaultFactory + ", errorFactory=" + defaultFactory + ", fallbackFactory=" + defaultFactory + ", sizeResolver=" + this.sizeResolver + ", scale=" + this.scale + ", precision=" + this.precision + ")";
    }
}
