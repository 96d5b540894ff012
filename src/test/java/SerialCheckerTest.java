import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
* Tests that the licence check refuses what it must refuse.
*/
public class SerialCheckerTest
{
  @Test
  public void refusesUnequalLengthsAndAWrongLastPair()
  {
    // The lengths are 3 and 5, so they differ.
    assertFalse(SerialChecker.isValid("abc", " ab  "));
    // 'b' + 'd' = 198, and 198 % 19 is 8, not 10
    assertFalse(SerialChecker.isValid("ab", "cd"));
  }
}
