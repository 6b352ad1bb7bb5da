package mp.weixin.qq.com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ErrorCodeTest {

    @Test
    public void reasonsAreLookedUpAndAdded() {
        assertEquals("不合法的access_token", ErrorCode.getReasonByCode("40014"));
        assertNull(ErrorCode.getReasonByCode("99999"));
        ErrorCode.setNewCode("99999", "test reason");
        assertEquals("test reason", ErrorCode.getReasonByCode("99999"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void blankCodeIsRefused() {
        ErrorCode.setNewCode(" ", "reason");
    }
}
