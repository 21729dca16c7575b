/*
 * When run, passes a WorkCancelRunnable for the tag to the o method of the manager's database,
 * then calls SchedulerHelper.schedule with the manager's s, t and v fields. The constructor
 * overload sets the mode. (manager, tag) gives mode 0, which builds the runnable with mode 1.
 * (tag, manager) gives mode 1, which builds it with mode 0. Both branches return the unit
 * instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.work.impl.WorkDatabase;

public final class PruneWorkTask implements Function0 {
    public final byte mode;
    public final androidx.work.impl.b manager;
    public final String tag;

    public PruneWorkTask(androidx.work.impl.b manager, String tag) {
        this.mode = 0;
        this.manager = manager;
        this.tag = tag;
    }

    public PruneWorkTask(String tag, androidx.work.impl.b manager) {
        this.mode = 1;
        this.tag = tag;
        this.manager = manager;
    }

    @Override
    public final Object run() {
        UnitValue result = UnitValue.INSTANCE;
        switch (this.mode) {
            case 0: {
                WorkDatabase database = this.manager.t;
                database.o(new WorkCancelRunnable(database, this.tag, this.manager, (byte) 1));
                SchedulerHelper.schedule(this.manager.s, this.manager.t, this.manager.v);
                return result;
            }
            default: {
                WorkDatabase database = this.manager.t;
                database.o(new WorkCancelRunnable(database, this.tag, this.manager, (byte) 0));
                SchedulerHelper.schedule(this.manager.s, database, this.manager.v);
                return result;
            }
        }
    }
}
