/*
 * Declares Room access to ring_user_table, where the row with isLogin = 1 is the current login
 * user: it can be observed or have its phone read once, and rows can be replaced or all cleared.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavo.ringtone.data.entry.UserInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface UserDao {
    @Query("SELECT * FROM ring_user_table WHERE isLogin = 1")
    LiveData<UserInfo> getLoginUser();

    @Query("SELECT phone FROM ring_user_table WHERE isLogin = 1")
    Object getPhone(Continuation<? super String> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertUser(UserInfo userInfo, Continuation<? super Unit> continuation);

    @Query("DELETE FROM ring_user_table")
    Object delete(Continuation<? super Unit> continuation);
}
