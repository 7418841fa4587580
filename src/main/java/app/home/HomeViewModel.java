package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The two streams the home tabs share. HomeFragment and HomeFragment2 know each stream under
 * names of their own: the menu code to open (open link, selected menu, filter) and whether the
 * banner slides (auto slide, loading state, notice reset, refresh flag).
 */
public class HomeViewModel extends ViewModel {
    private final MutableLiveData<String> menuLink = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sliding = new MutableLiveData<>();

    public LiveData<String> getOpenLink() { return menuLink; }
    public LiveData<String> getSelectedMenu() { return menuLink; }
    public void setFilter(String link) { menuLink.setValue(link); }
    public void setSelectedMenu(String link) { menuLink.setValue(link); }

    public LiveData<Boolean> getAutoSlide() { return sliding; }
    public LiveData<Boolean> getLoadingState() { return sliding; }
    public void setNoticeReset(boolean slide) { sliding.setValue(slide); }
    public void setRefreshFlag(boolean slide) { sliding.setValue(slide); }
}
