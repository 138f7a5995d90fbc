/*
 * Stand-in for the maker's payment module (pay.*, not in the project): posted on WebEventBus when
 * the payment pages' state changed and the pages showing goods load again.
 */
package pay.fragment;

public class RefreshEvent {
}
