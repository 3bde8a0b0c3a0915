/*
 * Checks that Tools.getucountry asks the server until it has an answer and then keeps it, by
 * switching DAO's static base URL between an unreachable address and the saved one.
 */
package com.LanroDor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.LanroDor.data.DAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountryTest {
    @Test
    public void countryIsAskedOnceThenKept() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String saved = DAO.baseUrl;
        try {
            DAO.baseUrl = "http://127.0.0.1:9/api/";
            // Throws rather than returning a default, and must come first: once an answer is kept,
            // this call would no longer fail.
            assertThrows(Exception.class, () -> Tools.getucountry(ctx)); // nothing saved yet, server down
            DAO.baseUrl = saved;
            assertEquals("DZ", Tools.getucountry(ctx));
            DAO.baseUrl = "http://127.0.0.1:9/api/";
            // The unreachable URL is set again, so DZ here proves the first answer was kept.
            assertEquals("DZ", Tools.getucountry(ctx)); // the saved answer, no server needed
        } finally {
            DAO.baseUrl = saved;
        }
    }
}
