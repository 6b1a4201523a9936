// Stand-in for the billing library, which no registry serves: only the members that QueryCallable calls.
package m2;

/** The listener that a callback stub carries along. */
public class m_2 {
}
