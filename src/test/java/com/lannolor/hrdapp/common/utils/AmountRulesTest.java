package com.lannolor.hrdapp.common.utils;

import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.lannolor.hrdapp.business.home.model.bean.Project;
import com.lannolor.hrdapp.business.my.model.bean.WithdrawFeeRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.text.InputFilter;

import java.math.RoundingMode;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The amount, masking, rate, sign and decode rules that the flows rest on. */
@RunWith(RobolectricTestRunner.class)
public class AmountRulesTest {

    @Test
    public void amountsParseLeniently() {
        assertEquals(0, NumberUtils.toDouble(""), 0);
        assertEquals(0, NumberUtils.toDouble(null), 0);
        assertEquals(0, NumberUtils.toDouble("abc"), 0);
        assertEquals(1234.5, NumberUtils.toDouble("1,234.5"), 1e-9);
        assertTrue(AmountUtils.isLessThan("", "0.01"));
        assertFalse(AmountUtils.isLessThan("1,000.00", "999"));
    }

    @Test
    public void amountsFormatWithTwoDecimals() {
        assertEquals("1,234.50", AmountUtils.formatAmount("1234.5"));
        assertEquals("2.00", AmountUtils.round("2.0049", RoundingMode.HALF_DOWN));
        assertEquals("1,234.5", AmountUtils.formatYuan("1234.50"));
        assertEquals("100", StringUtils.stripTrailingZeros("100.00"));
        assertEquals("1234.50", StringUtils.formatAmount("1,234.5"));
        assertEquals("123.45", StringUtils.normalizeAmount("1,2a3.456"));
        assertEquals("0.5", StringUtils.normalizeAmount("0.5.1"));
    }

    @Test
    public void amountFieldTakesDigitsAndOneDotWithTwoDecimals() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{StringUtils.amountInputFilter()});
        field.setText("12.3");
        field.append("4");
        field.append("5");
        field.append(".");
        assertEquals("12.34", field.getText().toString());
        field.setText("");
        field.append("a");
        assertEquals("", field.getText().toString());
    }

    @Test
    public void namesCardsAndIdsAreMasked() {
        assertEquals("**丰", StringUtils.formatName("张三丰"));
        assertEquals("*", StringUtils.formatName("张"));
        assertEquals("************7890", StringUtils.formatCardNo("6229081234567890"));
        assertEquals("140***********1234", StringUtils.formatIdCard("140101199001011234"));
        assertEquals("", StringUtils.formatName(null));
    }

    @Test
    public void ratesFollowTheTermAndIncomeFollowsTheRate() {
        assertEquals(0.22, StringUtils.calcPeriodRate(0.11, 2, Project.FINANCE_LIMIT_YEAR), 1e-9);
        assertEquals(0.0275, StringUtils.calcPeriodRate(0.11, 3, Project.FINANCE_LIMIT_MONTH), 1e-9);
        assertEquals(0.073 * 100 / 365, StringUtils.calcPeriodRate(0.073, 100, Project.FINANCE_LIMIT_DAY), 1e-9);
        assertEquals("3个月", StringUtils.formatPeriod(Project.FINANCE_LIMIT_MONTH, 3));
        assertEquals("15天", StringUtils.formatPeriod(Project.FINANCE_LIMIT_DAY, 15));
        assertEquals("11", StringUtils.formatPercent("0.1100"));
        assertEquals("0.25", StringUtils.formatPercent("0.0025"));
        assertEquals("27.50", StringUtils.formatIncome(0.0275, "1000"));
    }

    @Test
    public void withdrawIncomeTakesRateAndFixedFeesOff() {
        assertEquals(1000, NumberUtils.toDouble(StringUtils.calculateIncome(null, "1000")), 1e-9);
        WithdrawFeeRate fees = new WithdrawFeeRate();
        fees.setFee("0.002");
        fees.setFeeType(WithdrawFeeRate.FEE_TYPE_RATE);
        fees.setServeFee("3");
        fees.setServeFeeType(WithdrawFeeRate.FEE_TYPE_AMOUNT);
        assertEquals(995, NumberUtils.toDouble(StringUtils.calculateIncome(fees, "1000")), 1e-9);
    }

    @Test
    public void signIgnoresAppInfoAndOrderButNotValues() {
        HashMap<String, Object> a = new HashMap<>();
        a.put("amount", "100.00");
        a.put("paychannelId", 2);
        HashMap<String, Object> b = new HashMap<>(a);
        b.put("appInfo", "anything");
        assertEquals(SignUtil.generateSign(a), SignUtil.generateSign(b));
        assertEquals(32, SignUtil.generateSign(a).length());
        b.put("amount", "100.01");
        assertNotEquals(SignUtil.generateSign(a), SignUtil.generateSign(b));
    }

    @Test
    public void serverUrlsArePercentDecodedAndDomainsLoseTheirTrailingSlash() {
        assertEquals("http://a.example/x y.jpg", TextCodec.decode("http%3A%2F%2Fa.example%2Fx%20y.jpg"));
        assertEquals("", TextCodec.decode(null));
        assertEquals("http://a.example", StringUtils.normalize(" http://a.example/ "));
    }
}
