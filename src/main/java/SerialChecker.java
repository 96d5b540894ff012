/**
* SerialChecker will verify whether the serial is a 
* valid key for the application.
*/
public class SerialChecker
{
  /**
  * Determine whether the serial is valid for the 
  * application.
  * @param String name is the username of registrant
  * @param String serial is the registration key
  * @return boolean represents if the serial is valid
  */
  public static boolean isValid(String name, String serial)
  {
    int nameLength = name.trim().length();
    int serialLength = serial.trim().length();
    int result = 0;
    // With two empty inputs the lengths match, the loop never runs and result stays 0, so the
    // answer is false.
    if(nameLength != serialLength)
    {
      return false;
    }  
    // Only the last character pair decides the result
    for(int i = 0; i < nameLength; i++)
    {
      // Example: 'a' (97) + 'b' (98) = 195, and 195 % 19 = 5, so that pair is rejected.
      result = (name.charAt(i) + serial.charAt(i)) % 19;
    }
    if(result == 10)
    {
      return true;
    }
    else
    {
      return false;
    } 
  }
}
