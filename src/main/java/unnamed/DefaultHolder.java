/*
 * Holds one shared f41 instance, built with argument 0 at class load.
 */
package unnamed;

public abstract class DefaultHolder {
    public static final f41 DEFAULT = new f41(0);
}
