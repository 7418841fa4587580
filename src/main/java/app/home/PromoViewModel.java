package app.home;

import androidx.lifecycle.ViewModel;

/**
 * Shared by both home tabs, which only obtain it.
 */
public class PromoViewModel extends ViewModel {
}
