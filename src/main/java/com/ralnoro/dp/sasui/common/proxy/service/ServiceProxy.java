/*
 * Exposes a fixed set of Spring-injected backend services as named destinations whose public
 * methods can be listed and invoked by name through reflection. At startup initProxyDestinations
 * registers the services into a shared concurrent map via bootStrap. getProxyDestinations and
 * getProxyOperations read that map to describe what is callable, including sample JSON for each
 * parameter type. executeProxyOperation looks up a destination, picks a method by name and
 * argument count, converts the JSON-derived arguments with Jackson, invokes the method and wraps
 * the result in a ResultsDto. Inputs and results for the schedulingService destination get extra
 * Jackson mix-in configuration.
 */
package com.ralnoro.dp.sasui.common.proxy.service;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsonschema.JsonSchema;
import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.dp.sasui.common.dto.ResultsDto;
import com.ralnoro.dp.sasui.common.exception.MissingCredentialsExceptionHandler;
import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;
import com.ralnoro.dp.sasui.common.proxy.dto.ProxyExecuteOperationDto;
import com.ralnoro.dp.sasui.common.proxy.dto.ProxyOperationDto;
import com.ralnoro.dp.sasui.common.proxy.dto.ProxyOperationParameterDto;
import com.ralnoro.dp.sasui.common.proxy.exception.ServiceProxyDestinationConflictException;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.GroupingEventInfo;
import com.ralnoro.scheduler.model.IRecurrenceInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.svcs.prefs.client.SASPreferences;
import com.ralnoro.svcs.scheduling.client.SchedulingServiceInterface;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServiceProxy {
  private Logger LOGGER = Logger.getLogger(getClass());

  /**
   * Maps a destination key to a service instance; keys are the strings callers pass as
   * destination, and removal on conflict in bootStrap disables a key entirely.
   */
  private Map<String, Object> destinationsMap = new ConcurrentHashMap<>();

  @Autowired
  private VAAdministratorServiceInterface _vaAdministratorService;

  @Autowired
  private SASPreferences _preferenceService;

  @Autowired
  private SchedulingServiceInterface _schedulingService;

  /**
   * Mapper with the scheduling mix-ins, created on first use in workaroundSerializationProblems
   * and reused for later scheduling results.
   */
  private ObjectMapper _schedulingWorkaroundMapper;

  /**
   * Runs after the three services are autowired, so the map receives the injected instances; the
   * key schedulingService also selects the Jackson workarounds further down.
   */
  @PostConstruct
  public void initProxyDestinations() {
    bootStrap(new HashMap<String, Object>() {{
      put("VAAdministratorService", _vaAdministratorService);
      put("preferenceService", _preferenceService);
      put("schedulingService", _schedulingService);
    }});
  }

  /**
   * Gets the destination service object from the destination map, if available, or throws an exception
   * @param destination
   * @return Object - cast this to the appropriate service interface you expect
   */
  private Object getDestinationService(String destination) {
    // An unknown or null destination falls through to the Unrecognized destination error, while a
    // known key mapped to null gets the invalid-target error instead.
    if (destination != null && destinationsMap.containsKey(destination)) {
      Object destinationService = destinationsMap.get(destination);
      if (null == destinationService) {
        throw new ServiceResponseException.Builder("ServiceProxy")
            .message("Target service for destination " + destination + " is invalid.")
            .build();
      }
      return destinationService;
    }
    throw new ServiceResponseException.Builder("ServiceProxy")
        .message("Unrecognized destination " + destination + ".")
        .build();
  }

  /**
   * Merges destMap into the registry. Re-registering the same instance, compared by identity, only
   * logs a warning. A different instance under a taken key removes the existing entry, so neither
   * service stays reachable. Every entry is processed before any conflict is reported, and all
   * conflict messages are joined into one ServiceProxyDestinationConflictException, so
   * non-conflicting entries from the same call stay registered.
   */
  public void bootStrap(Map<String, Object> destMap) {
    ArrayList<String> exceptionsMessage = new ArrayList<>();
    for (Map.Entry<String, Object> entry : destMap.entrySet()) {
      String k = entry.getKey();
      Object v = entry.getValue();
      if (destinationsMap.containsKey(k)) {
        if (destinationsMap.get(k) == v) {
          LOGGER.warn("Proxy destination " + k + " is already bootstrapped to " + v.getClass()
              .getSimpleName() + ".  Skipping.");
        } else {
          String message =
              "Proxy destination " + k + " is already taken and existing destination " +
                  destinationsMap.get(k).getClass().getSimpleName() +
                  " does not match " + v.getClass().getSimpleName() +
                  "!  Aborting and disabling proxy destination " + k;

          LOGGER.error(message);
          exceptionsMessage.add(message);
          destinationsMap.remove(k);
        }
      } else {
        destinationsMap.put(k, v);
        LOGGER.info("Proxy destination " + k + " has been bootstrapped successfully");
      }
    }
    if (exceptionsMessage.size() > 0) {
      throw new ServiceProxyDestinationConflictException(String.join("\t ", exceptionsMessage));
    }
  }

  public ResultsDto getProxyDestinations() {
    // Copies the current keys; their order follows the concurrent map's iteration and is not
    // sorted.
    List<String> retval = this.destinationsMap.keySet().stream().collect(Collectors.toList());
    return new ResultsDto(retval);
  }

  public Object getProxyOperations(String destination) {

    Object retval = null;
    ArrayList<ProxyOperationDto> results = new ArrayList<>();
    Class destinationClass = getDestinationService(destination).getClass();

    // Names declared on the immediate superclass and names of Object's public methods form an
    // exclusion set; matching is by name only, so any overload of an excluded name is hidden too.
    Method[] superClassMethods = destinationClass.getSuperclass().getDeclaredMethods();
    List superClassMethodNames = new ArrayList();
    Arrays.stream(superClassMethods).forEach(x -> superClassMethodNames.add(x.getName()));

    Arrays.stream(Object.class.getMethods()).forEach(x -> superClassMethodNames.add(x.getName()));
    // Only public methods declared directly on the runtime class are listed; getDeclaredMethods
    // omits inherited methods, so they never appear.
    Method[] methods = Arrays.stream(destinationClass.getDeclaredMethods())
      .filter (x -> (x.getModifiers() & Modifier.PUBLIC ) == Modifier.PUBLIC
      && !superClassMethodNames.contains(x.getName()))
      .toArray(Method[]::new);

    Arrays.stream(methods).forEach(x -> {
      ProxyOperationDto newItem = new ProxyOperationDto();
      newItem.setOperation(x.getName());
      newItem.setReturns(x.getReturnType().getSimpleName());
      // describe parameters with sample JSON
      if (x.getParameterCount() > 0) {
        List<ProxyOperationParameterDto> parmList = new ArrayList<ProxyOperationParameterDto>();
        Arrays.stream(x.getParameters()).forEach(p -> {
          // Derives a 1-based position from reflected names of the form argN, which Java reports
          // when real parameter names are not kept: arg0 gives 0 + 1 = 1, and arg2 gives 3.
          int index = Integer.valueOf(p.getName().substring(3)) + 1;
          parmList.add(new ProxyOperationParameterDto(index, p.getType().getSimpleName(),
              getSampleJsonForObject(p.getType())));
        });
        newItem.setParameters(parmList);
      }
      results.add(newItem);
    });
    return new ResultsDto(results);
  }

  public Object executeProxyOperation(ProxyExecuteOperationDto dto) {

    Object retval = null;
    if (dto == null || dto.getDestination() == null || dto.getOperation() == null) {
      throw new RuntimeException("Invalid body, destination, or operation.");
    }

    Method m = null;
    // A missing body means a zero-argument call; otherwise the body size is the arity the chosen
    // method must have.
    int numParms = (dto.getBody() != null) ? dto.getBody().size() : 0;
    Method[] methods = null;
    String destination = dto.getDestination();
    Object destinationService = getDestinationService(destination);
    // Unlike getProxyOperations, no superclass or Object names are excluded here, so any public
    // method declared on the runtime class can be invoked.
    methods = Arrays.stream(destinationService.getClass().getDeclaredMethods())
    .filter (x -> (x.getModifiers() & Modifier.PUBLIC ) == Modifier.PUBLIC)
    .toArray(Method[]::new);
    int i = 0;

    // Takes the first method with a matching name and parameter count; getDeclaredMethods has no
    // defined order, so among same-arity overloads the pick is not fixed.
    while (i < methods.length) {
      if (methods[i].getName().equals(dto.getOperation()) && methods[i].getParameterCount() == numParms) {
        m = methods[i];
        break;
      }
      i++;
    }

    // no matching operation: nothing is invoked
    if (m == null) {
      // retval is still null here, so the caller gets a ResultsDto with null results rather than
      // an error.
      ResultsDto resultsDto = new ResultsDto(retval);
      return workaroundSerializationProblems(resultsDto, destination);
    }

    Object[] parmArray = null;

    List<Object> parms = dto.getBody();
    if (parms != null) {
      parmArray = new Object[parms.size()];
      for (int p = 0; p < m.getParameterCount(); p++) {
        Object inputParm = dto.getBody().get(p);
        if (inputParm == null) {
          parmArray[p] = null;
          continue;
        }

        String inputClassName = inputParm.getClass().getSimpleName();
        Class targetClassType = m.getParameterTypes()[p];
        String targetClassName = targetClassType.getSimpleName();

        // Values pass through unchanged when their simple class name matches the target's,
        // ignoring case, or when the target is primitive, which leaves reflection to unbox, for
        // example, an Integer into an int parameter. Anything else, such as a map parsed from
        // request JSON, is converted below.
        if (inputClassName.equalsIgnoreCase(targetClassName) ||
            targetClassType.isPrimitive()) {
          parmArray[p] = dto.getBody().get(p);
        } else {
          Class newClass = null;
          try {
            // Convert the parameter to the target class type dynamically using JSON
            ObjectMapper mapper = new ObjectMapper();
            configureForWorkarounds(mapper, destination);
            newClass = Class.forName(targetClassType.getName());
            // Round-trips the argument through JSON: it is written as a string, then read into the
            // parameter type using the destination's mix-ins while ignoring unknown properties, so
            // a map with an extra field still becomes the target object.
            String inputParmAsString = mapper.writeValueAsString(inputParm);
            Object newInstance = mapper.readValue(inputParmAsString, newClass);
            parmArray[p] = newInstance;

          } catch (Exception e) {
            LOGGER.error("failed to run executeProxyOperation", e);
            Throwable theCause = e.getCause();
            // A cause whose class name contains MissingCredentialsException goes to
            // MissingCredentialsExceptionHandler; an IllegalStateException from that handler, or
            // any other failure, is wrapped in ServiceResponseException.
            if (theCause != null
                && theCause.getClass().getName().contains("MissingCredentialsException")) {
              try {
                MissingCredentialsExceptionHandler exHandler = new MissingCredentialsExceptionHandler();
                exHandler.handleException((Exception) theCause);
              } catch (IllegalStateException ise) {
                throw new ServiceResponseException.Builder("serviceProxy")
                    .cause(ise)
                    .build();
              }
            } else {
              throw new ServiceResponseException.Builder("serviceProxy")
                  .cause(e)
                  .build();
            }
          }


        }
      }
    }

    try {
      // Argument values are logged only at trace level, each on its own line.
      if (LOGGER.isTraceEnabled()) {
        if (parmArray == null) {
          LOGGER.trace("Invoking " + m.getName());
        } else {
          LOGGER.trace("Invoking " + m.getName() + " with params:");
          for (int p = 0; p < parmArray.length; p++) {
            LOGGER.trace(parmArray[p]);
          }
        }
      }
      // parmArray is null for an empty body, which Method.invoke treats as no arguments.
      retval = m.invoke(destinationService, parmArray);
    } catch (Exception e) {
      LOGGER.error("failed to run executeProxyOperation", e);
      // Method.invoke wraps exceptions thrown by the service in InvocationTargetException, so the
      // service's own exception is found via getCause and checked the same way as conversion
      // failures.
      Throwable theCause = e.getCause();
      if (theCause != null
          && theCause.getClass().getName().contains("MissingCredentialsException")) {
        try {
          MissingCredentialsExceptionHandler exHandler = new MissingCredentialsExceptionHandler();
          exHandler.handleException((Exception) theCause);
        } catch (IllegalStateException ise) {
          throw new ServiceResponseException.Builder("serviceProxy").cause(ise).build();
        }
      } else {
        throw new ServiceResponseException.Builder("serviceProxy").cause(e).build();
      }
    }
    ResultsDto resultsDto = new ResultsDto(retval);
    resultsDto = workaroundSerializationProblems(resultsDto, destination);
    return resultsDto;
  }

  /**
   * Returns null when Jackson rejects the class with IllegalArgumentException, so
   * getSampleJsonForObject then yields no sample; other failures are wrapped in
   * ServiceResponseException.
   */
  private JsonSchema getSchemaForObject(Class c) {
    JsonSchema retval = null;
    try {
      ObjectMapper mapper = new ObjectMapper();
      JsonSchema jsonSchema = mapper.generateJsonSchema(c);
      retval = jsonSchema;
    } catch (IllegalArgumentException iae) {
      // no schema available, do nothing
    } catch (Exception e) {
      throw new ServiceResponseException.Builder("serviceProxy").cause(e).build();
    }

    return retval;
  }

  private Object getSampleJsonForObject(Class c) {
    if (c == null) {
      return null;
    }

    Object retval = null;
    String results = null;

    try {
      JsonSchema schema = getSchemaForObject(c);
      if (schema != null) {
        if (schema.getSchemaNode() != null) {
          results = schema.getSchemaNode().toString();
        } else {
          results = null;
        }
      }
      // The schema text is parsed back into plain maps and lists, so the sample is embedded as a
      // JSON structure rather than as a quoted string.
      if (results != null) {
        ObjectMapper mapper = new ObjectMapper();
        retval = mapper.readValue(results, Object.class);
      }

    } catch (Exception e) {
      throw new ServiceResponseException.Builder("serviceProxy").cause(e).build();
    }
    return retval;
  }

  /**
   * Changes only schedulingService results: they are pre-serialized into a JSON string with the
   * mix-in mapper and flagged via setResultJsonString(true). Other destinations and null results
   * are returned untouched.
   */
  private ResultsDto workaroundSerializationProblems(ResultsDto result, String destination) {
    Object correctedObj = result.getResults();
    if (correctedObj != null) {
      try {
        if ("schedulingService".equals(destination)) {
          LOGGER.debug("Attempting to work around ScheduleServerInfo serialization problems");
          if (_schedulingWorkaroundMapper == null) {
            ObjectMapper om = new ObjectMapper();
            _schedulingWorkaroundMapper = configureForWorkarounds(om, destination);
          }
          correctedObj = _schedulingWorkaroundMapper.writeValueAsString(correctedObj);
          result.setResults(correctedObj);
          result.setResultJsonString(true);
        }
      } catch (JsonProcessingException jpe) {
        jpe.printStackTrace();
        LOGGER.error("Unable to work around serialization problem for ScheduleServerInfo: " + jpe.getMessage());
      }
    }
    return result;
  }

  /**
   * Mutates and returns the given mapper. Scheduling model classes get their mix-ins and null
   * fields are omitted only for schedulingService; unknown properties are ignored on read for
   * every destination.
   */
  private ObjectMapper configureForWorkarounds(ObjectMapper om, String destination) {
    if ("schedulingService".equals(destination)) {
      om.addMixIn(SchedulerServerInfo.class, SchedulerServerInfoMixin.class);
      om.addMixIn(GroupingEventInfo.class, GroupingEventInfoMixin.class);
      om.addMixIn(DisplayInfo.class, DisplayInfoMixin.class);
      om.addMixIn(IRecurrenceInfo.class, IRecurrenceInfoMixin.class);
      om.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }
    om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    return om;
  }
}
