/*
 * Row type for rule queries and getDgnum; it adds no fields.
 */
package cn.com.qj.bff.domain.dis;

public class DisDgnumReDomain extends DisDgnumDomain {
}
