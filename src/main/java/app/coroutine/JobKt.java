/*
 * Creates resumable jobs and completes them from Result-wrapped values, sending each value to
 * either resume or resumeWithException.
 */
package app.coroutine;

import result.Result;

public abstract class JobKt {
   public static final ResumableJob createJob(Job parent) {
      return new ResumableJobImpl(parent);
   }

   // Default-argument bridge: bit 0 of the mask means the parent was omitted.
   public static ResumableJob createJob$default(Job parent, int mask, Object handler) {
      if ((mask & 1) != 0) {
         parent = null;
      }

      return createJob(parent);
   }

   public static final boolean resumeWithValue(ResumableJob job, Object value) {
      // A null exception means the value is a success, so the raw value is resumed.
      Throwable exception = Result.exceptionOrNull(value);
      if (exception == null) {
         return job.resume(value);
      } else {
         return job.resumeWithException(exception);
      }
   }
}
