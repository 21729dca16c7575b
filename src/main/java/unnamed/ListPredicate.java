package unnamed;

import com.belvetec.ang.dto.CoreConfigContext;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Kind 1: keeps an outbound only if it is the first of the outbounds list with its tag. */
public final class ListPredicate implements Function1<Object, Object> {
    public final List list;
    public final byte kind;

    public ListPredicate(List list, byte kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        CoreConfigContext.ResolvedOutbound outbound = (CoreConfigContext.ResolvedOutbound) obj;
        for (Object item : list) {
            CoreConfigContext.ResolvedOutbound other = (CoreConfigContext.ResolvedOutbound) item;
            if (other.getTag().equals(outbound.getTag())) {
                return Boolean.valueOf(other == outbound);
            }
        }
        return Boolean.TRUE;
    }
}
