package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.exlusoft.otoreport.library.UserData;

/**
 * The signed-in member's data, which MainActivity publishes and both home tabs observe.
 */
public class WalletViewModel extends ViewModel {
    private final MutableLiveData<UserData> userData = new MutableLiveData<>();

    public MutableLiveData<UserData> getUserData() {
        return userData;
    }
}
