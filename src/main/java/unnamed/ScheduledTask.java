/*
 * A Task that serves one of two targets, chosen by kind: kind 0 evicts idle connections from a
 * ConnectionPool, and kind 1 drives a MessageSender's writer. nextDelayNanos does one run's work.
 * It returns 0 after evicting or flushing, a positive nanosecond wait until a pool connection is
 * due, or -1 when there is nothing to wait for.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

public final class ScheduledTask extends Task {
    /**
     * 0 for the pool constructor, 1 for the sender constructor; target is cast by it.
     */
    public final byte kind;
    public final Object target;

    public ScheduledTask(ConnectionPool pool, String name) {
        super(name, true);
        this.kind = 0;
        this.target = pool;
    }

    public ScheduledTask(MessageSender sender) {
        super(sender.name + " writer", true);
        this.kind = 1;
        this.target = sender;
    }

    @Override
    public long nextDelayNanos() {
        if (kind == 0) {
            ConnectionPool pool = (ConnectionPool) target;
            long now = System.nanoTime();
            // A ready connection whose nextDue is below this, that is at or before now -
            // baseNanos, has waited at least baseNanos.
            long readyAt = now - pool.baseNanos + 1;
            Iterator it = pool.connections.iterator();

            int active = 0;
            int ready = 0;

            Connection bestConn = null;

            long minReadyAt = readyAt;

            long earliest = Long.MAX_VALUE;
            Connection earliestConn = null;

            while (it.hasNext()) {
                Connection conn = (Connection) it.next();
                synchronized (conn) {
                    // Connections with a positive delay count as active. The rest count as ready,
                    // and the smallest nextDue among them is tracked.
                    long delay = pool.delayNanos(conn, now);
                    if (delay > 0) {
                        active++;
                    } else {
                        long due = conn.nextDue;
                        if (due < minReadyAt) {
                            minReadyAt = due;
                            bestConn = conn;
                        }
                        ready++;
                        if (due < earliest) {
                            earliest = due;
                            earliestConn = conn;
                        }
                    }
                }
            }

            Connection chosen = null;
            long wait = -1L;

            // Evict a connection that has been idle too long, or the oldest one when too many are idle.
            if (bestConn != null) {
                chosen = bestConn;
                wait = minReadyAt;
            } else if (ready > 5) {
                chosen = earliestConn;
                wait = earliest;
            }

            if (chosen != null) {
                synchronized (chosen) {
                    // Each lock was released after the scan, so the choice is checked again: if
                    // the connection gained pending work or its nextDue changed, nothing is
                    // evicted and 0 is returned.
                    if (!chosen.pending.isEmpty() || chosen.nextDue != wait) {
                        return 0L;
                    }
                    chosen.closed = true;
                    pool.connections.remove(chosen);
                }
                // The socket is closed after the lock is released, and the listener is told when
                // the pool is left empty.
                Closer.closeQuietly(chosen.socket);
                if (pool.connections.isEmpty()) {
                    pool.listener.onEmpty();
                }
                return 0L;
            }

            // With no eviction, wait until the earliest ready connection reaches the limit.
            // Example: baseNanos 1000, now 5000, earliest nextDue 4500 gives 500. With only active
            // connections the wait is baseNanos; with none it is -1.
            return earliestConn != null ? earliest + pool.baseNanos - now : active > 0 ? pool.baseNanos : -1L;
        } else {
            MessageSender sender = (MessageSender) target;
            try {
                // 0 when flushOnce reports true, -1 otherwise; an IOException goes to
                // handleFailure and also gives -1.
                if (sender.flushOnce()) {
                    return 0L;
                }
                return -1L;
            } catch (IOException e) {
                MessageSender.handleFailure(sender, e, null, 2);
                return -1L;
            }
        }
    }
}
