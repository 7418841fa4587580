package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The two streams the home tabs share: the menu code to open, and whether the banner slides.
 */
public class HomeViewModel extends ViewModel {
    private final MutableLiveData<String> selectedMenu = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoSlide = new MutableLiveData<>();

    public LiveData<String> getSelectedMenu() { return selectedMenu; }
    public void setSelectedMenu(String code) { selectedMenu.setValue(code); }

    public LiveData<Boolean> getAutoSlide() { return autoSlide; }
    public void setAutoSlide(boolean slide) { autoSlide.setValue(slide); }
}
