package com.github.junrar.d;

/**
 * Computes the name of the next volume from the name of the previous one.
 * <p>
 * Without old-style numbering, the last run of digits in the name is incremented (in a radix-10
 * fashion). For example, {@code volume.part09.rar} becomes {@code volume.part10.rar}. With old-style
 * numbering, a three-character extension whose last two characters are digits is incremented
 * (for example {@code .r00} becomes {@code .r01}); any other three-character extension is replaced
 * by {@code r00}.
 */
public class a {

  /**
   * Returns null when the name has no digit, or when its last run of digits starts at index 0.
   */
  public static String a(String oldVolName, boolean oldNumbering) {
    if (!oldNumbering) {
      int nameBoundary = oldVolName.length();
      int firstDigit = nameBoundary - 1;
      // Scans back to the last digit; everything after it is kept as the extension.
      while (firstDigit >= 0 && !a(oldVolName.charAt(firstDigit))) {
        firstDigit--;
      }
      // lastDigit is the exclusive end of the digit run, so the digit run is [firstDigit,
      // lastDigit).
      int lastDigit = firstDigit + 1;
      firstDigit--;
      while (firstDigit >= 0 && a(oldVolName.charAt(firstDigit))) {
        firstDigit--;
      }
      if (firstDigit < 0) {
        return null;
      }
      firstDigit++;
      StringBuilder buffer = new StringBuilder(nameBoundary);
      buffer.append(oldVolName, 0, firstDigit);
      char[] arr = new char[lastDigit - firstDigit];
      oldVolName.getChars(firstDigit, lastDigit, arr, 0);
      int i;
      for (i = arr.length - 1; i >= 0; i--) {
        if (++arr[i] == ':') {
          // '9' + 1 wraps to '0' and carries into the next digit
          arr[i] = '0';
        } else {
          break;
        }
      }
      // Every digit carried, so the run grows by one: "part99" becomes "part100".
      if (i < 0) {
        buffer.append('1');
      }
      String ext = oldVolName.substring(lastDigit, nameBoundary);
      buffer.append(arr).append(ext);
      return buffer.toString();
    } else {
      int nameLength = oldVolName.length();
      // Needs at least five characters with '.' fourth from the end, as in "a.r00".
      if (nameLength <= 4 || oldVolName.charAt(nameLength - 4) != '.') {
        return null;
      }
      StringBuilder newName = new StringBuilder();
      int tempVolNum = nameLength - 3;
      newName.append(oldVolName, 0, tempVolNum);
      // Only the last two extension characters are checked. The first one is still in the carry
      // below, so ".r99" becomes ".s00".
      if (!a(oldVolName.charAt(tempVolNum + 1)) ||
        !a(oldVolName.charAt(tempVolNum + 2))) {
        newName.append("r00");
      } else {
        char[] arr = new char[3];
        oldVolName.getChars(tempVolNum, nameLength, arr, 0);

        // Increment the last digit of the extension
        for (int i = arr.length - 1; ; i--) {
          if (++arr[i] == ':') {
            arr[i] = '0';
          } else {
            break;
          }
        }
        newName.append(arr);
      }
      return newName.toString();
    }
  }

  /**
   * Tests if the character is an ASCII digit.
   *
   * @param ch the character to test
   * @return {@code true} if the character is an ASCII digit, {@code false} otherwise
   */
  private static boolean a(char ch) {
    return ch >= '0' && ch <= '9';
  }

}
