// Stand-in for the billing library, which no registry serves: only the members that QueryCallable calls.
package m2;

/** A billing result: k, the service is disconnected; i, the call failed. */
public final class B_2 {
    public static final B_2 i = new B_2();
    public static final B_2 k = new B_2();
}
