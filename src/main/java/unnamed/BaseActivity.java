package unnamed;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.setCurrentActivity(this);
    }
}
